/*
 * A segment between origine and extremite built on the half-line class: each override narrows the
 * inherited half-line behaviour so it stops at extremite. MemeCote, and with it dansElement,
 * rejects points past extremite; piedPerpendiculaire drops feet at or beyond it; getContrainte
 * snaps outside points to the nearer endpoint; and positionneSelonContrainte turns a stored
 * fraction back into coordinates along origine→extremite, which polygon constraints rely on.
 */
import java.awt.Color;
import java.awt.Graphics;

class G_Segment extends G_DemiDroite
{
	//***********************************************************************
	// CONSTRUCTEUR
	//***********************************************************************

	public G_Segment(G_Point a, G_Point b, String label)
	{
		super(a,b,label);
		typeFR = "e segment";
		typeUS = "segment";
		typeES = "e segmento";
	}

	public G_Segment(G_Point a, G_Point b, String label, Color c, int e)
	{
		this(a,b,label);
		elementColor = c;
		elementThick = e;
	}

	//***********************************************************************
	// DESSIN DE L'ELEMENT
	//***********************************************************************

	public void drawElement(Graphics gr)
	{
		// Usability is taken from both endpoints on every draw.
		if (origine.utilisable && extremite.utilisable)
			utilisable = true;
		else
			utilisable = false;
		
		if (utilisable)
		{
			gr.setColor(elementColor);
			G_Droite.drawThickLine(origine.getAbscisse(),origine.getOrdonnee(),extremite.getAbscisse(),extremite.getOrdonnee(), elementThick, gr);
		}
	}

	//***********************************************************************
	// PIED DE LA PERPENDICULAIRE ?
	//***********************************************************************

	public G_Point piedPerpendiculaire(double x, double y)
	{
		G_Point pied = super.piedPerpendiculaire(x,y);

		if (pied!=null)
		{
			// The inherited dx and dy pick the test: when dx < −0.01 the foot's abscissa must be
			// more than 0.01 below extremite's, when dx > 0.01 more than 0.01 above; if |dx| ≤
			// 0.01 the same rule is applied on y with dy.
			if (dx < -0.01)
			{
				if (pied.getAbscisse()-extremite.getAbscisse()<-0.01)
					return pied;
				else
					return null;
			}
			else
				if (Math.abs(dx)>0.01)
				{
					if (extremite.getAbscisse()-pied.getAbscisse()<-0.01)
						return pied;
					else
						return null;
				}
				else
					if (dy < -0.01)
					{
						if (pied.getOrdonnee()-extremite.getOrdonnee()<-0.01)
							return pied;
						else
							return null;
					}
					else
						if (Math.abs(dy)>0.01)
						{
							if (extremite.getOrdonnee()-pied.getOrdonnee()<-0.01)
								return pied;
							else
								return null;
						}
			// Reached only when dx and dy are both within 0.01, so a near-zero-length segment
			// yields no foot.
			return null;
		}
		else
			return null;
	}

	//***********************************************************************
	// LA DEMI DROITE PASSE PAR LE POINT ?
	//***********************************************************************

	public boolean MemeCote(double x2, double y2)
	{
		boolean mememotier = super.MemeCote(x2,y2);

		if (mememotier)
		{
			double diffx = origine.getAbscisse()-extremite.getAbscisse(); double diffy = origine.getOrdonnee()-extremite.getOrdonnee();
			// The dot product of (origine − extremite) and (extremite − point) is positive once
			// the point lies past extremite; with origine (0,0), extremite (10,0), the point
			// (12,0) gives 20 and is rejected, while (5,0) gives −50 and is kept.
			if (diffx*(extremite.getAbscisse()-x2)+diffy*(extremite.getOrdonnee()-y2)>0.01)
				mememotier = false;
		}
		
		return mememotier;
	}

	//***********************************************************************
	// CONTENU DE L'ELEMENT
	//***********************************************************************

	public boolean dansElement(int x, int y)
		{
			boolean dansdemi = super.dansElement(x,y);

			if (dansdemi)
				dansdemi = MemeCote(x,y);

			return dansdemi;
		}

	//***********************************************************************
	// CONTRAINTE
	//***********************************************************************

	public void getContrainte(int x, int y, G_Point p)
	{ // hors du segment : on se place sur l'extremite la plus proche
		if (!MemeCote(x,y))
		{
			// On a tie the point goes to extremite, with pourcentage 1; the origine side gets 0.
			if (origine.distance(x,y)>=extremite.distance(x,y))
			{
				p.setAbscisse(extremite.getAbscisse());
				p.setOrdonnee(extremite.getOrdonnee());
				p.setPourcentage(1);
			}
			else
			{
				p.setAbscisse(origine.getAbscisse());
				p.setOrdonnee(origine.getOrdonnee());
				p.setPourcentage(0);
			}
		}
		else
		{
			super.getContrainte(x,y,p);
		}
	}

	public void positionneSelonContrainte(G_Point p)
	{
		// This compares object identity: one shared point for both ends places p on the origine.
		if (origine!=extremite)
		{
			double ax = origine.getAbscisse(); double ay = origine.getOrdonnee(); double bx = extremite.getAbscisse(); double by = extremite.getOrdonnee();
	
			double pourcentage = p.getPourcentage();
			double distab = origine.distance(bx,by);
			// The stored fraction times the segment length gives the distance to travel from
			// origine toward extremite.
			double distap = pourcentage*distab;
			double dx = ax-bx; double dy = ay-by;
	
			double x2,y2;
			if (dy==0)
			{ x2=dx<=0?distap:-distap; y2 = 0; }
			else
			if (dx==0)
				{ x2=0; y2 = dy<0?distap:-distap; }
				 else
					{
						// Slope case: the step along x is distap divided by sqrt(1 + slope²),
						// signed toward extremite, and y follows the slope. Example: origine
						// (0,0), extremite (3,4), pourcentage 0.5 gives distap 2.5, slope 4/3, x
						// step 1.5, y step 2, so p lands at (1.5,2).
						double b2 = dy/dx;
						y2 = Math.sqrt(1+b2*b2);
						x2 = distap/y2;
						x2=dx>0?-x2:x2;
						y2 = b2*x2;
					}
	
			p.setAbscisse(ax+x2);
			p.setOrdonnee(ay+y2);
		}
		else
		{
			p.setAbscisse(origine.getAbscisse());
			p.setOrdonnee(origine.getOrdonnee());
		}
	}
}
