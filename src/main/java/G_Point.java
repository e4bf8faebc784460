/*
 * A geometric point with coordinates, hit testing, angle and rotation helpers, and a drawing
 * routine with several marker shapes. A point can be constrained to another element: setContrainte
 * lets that element move the point onto itself, then stores what is needed to place it again
 * later, either a circle snapshot in element2 or a position along a line in pourcentage. While
 * constrained, the point's utilisable flag follows the element's, both at setContrainte time and
 * on each draw.
 */
import java.awt.Color;
import java.awt.Graphics;

class G_Point extends G_Element
{
	//***********************************************************************
	// CONSTRUCTEURS
	//***********************************************************************

	protected double x, y;

	public boolean contrainte = false; // est-ce un point contraint ?
	/**
	 * element is the object this point is constrained to; element2 holds a circle rebuilt from
	 * that element's coordinates, or, for a polygon, the side chosen by its getContrainte.
	 */
	public  G_Element element, element2;
	/**
	 * Position along the constraining element: a fraction of a side or segment, or a signed
	 * distance from a line's origine, depending on the element type.
	 */
	private double pourcentage;


	public G_Point(double x, double y)
	{
		this.x = x; this.y = y;
		typeFR = "e point";
		typeUS = "point";
		typeES = "e punto";
		elementColor = new Color(221, 0, 0);
		typeColor = new Color(221, 0, 0);
		typegra=1;
	}

	public G_Point(double x, double y, String label, Color couleur, int pointform)
	{
		this(x,y);
		elementColor=couleur;
		typeColor=couleur;
		this.label = label;
		typegra = pointform;
	}

	public G_Point(double x, double y, String label, Color couleur, int pointform, 
				int px, int py, int l, int h, String fontlabel, int sizefontlabel, Color couleurlabel, int stylelabel)
	{
		this(x,y,label,couleur,pointform);
		posx = px; posy = py; larg = l; haut = h; 
		this.fontlabel = fontlabel; this.sizefontlabel = sizefontlabel; 
		this.colorlabel = couleurlabel; this.stylelabel = stylelabel;
	}

	//***********************************************************************
	// RECUPERE L'ABSCISSE DU POINT
	//***********************************************************************

	public double getAbscisse()
		{ return x; }

	//***********************************************************************
	// RECUPERE L'ORDONNEE DU POINT
	//***********************************************************************

	public double getOrdonnee()
		{ return y; }

	//***********************************************************************
	// REGLE L'ABSCISSE DU POINT
	//***********************************************************************

	public void setAbscisse(double x)
		{ this.x=x; }

	//***********************************************************************
	// REGLE L'ORDONNEE DU POINT
	//***********************************************************************

	public void setOrdonnee(double y)
		{ this.y=y; }

	//***********************************************************************
	// CALCULE LA DISTANCE D'UN POINT
	//***********************************************************************

	double distance(double x, double y)
		{ return Math.sqrt((x-this.x)*(x-this.x)+(y-this.y)*(y-this.y)); }

	//***********************************************************************
	// CALCULE L'ANGLE FORME PAR 3 POINTS
	//***********************************************************************

	double angle(double x2, double y2, double x3, double y3)
		{
			double x2n = x2-x; double y2n = y2-y; double x3n = x3-x; double y3n = y3-y;
			// Signed angle at this point from the direction of (x2,y2) to that of (x3,y3), from
			// atan2 of cross and dot products, in (−π, π]. At the origin, (1,0) then (0,1) gives
			// π/2; swapping them gives −π/2.
			return Math.atan2(x2n*y3n-x3n*y2n, x2n*x3n+y2n*y3n);
		}

	double angle(G_Point point2, G_Point point3)
		{
			double x2n = point2.getAbscisse()-x; double y2n = point2.getOrdonnee()-y; double x3n = point3.getAbscisse()-x; double y3n = point3.getOrdonnee()-y;
			return Math.atan2(x2n*y3n-x3n*y2n, x2n*x3n+y2n*y3n);
		}

	double angle2(G_Point point2, G_Point point3)
		{
			double x2n = point2.getAbscisse()-x; double y2n = point2.getOrdonnee()-y; double x3n = point3.getAbscisse()-x; double y3n = point3.getOrdonnee()-y;
			// Same as angle, but negative results are shifted up by 2π into [0, 2π); the −π/2 case
			// becomes 3π/2.
			double angle = Math.atan2(x2n*y3n-x3n*y2n, x2n*x3n+y2n*y3n);
			if (angle<0)
				return angle+2*Math.PI;
			else
				return angle;
		}

	double angle2(double x2, double y2, double x3, double y3)
		{
			double x2n = x2-x; double y2n = y2-y; double x3n = x3-x; double y3n = y3-y;
			double angle = Math.atan2(x2n*y3n-x3n*y2n, x2n*x3n+y2n*y3n);
			if (angle<0)
				return angle+2*Math.PI;
			else
				return angle;
		}

	//***********************************************************************
	// POUR LA ROTATION DES ELEMENTS
	//***********************************************************************

	protected void rotation(G_Point p, double cos, double sin)
		{ // centrecercle, cosine, sine
			// Rotates this point about p using the supplied cosine and sine. Example: about (0,0)
			// with cos 0 and sin 1, the point (1,0) moves to (0,1).
			double x1 = this.x-p.getAbscisse();
			double y1 = this.y-p.getOrdonnee();
			this.x = p.getAbscisse() + x1*cos - y1*sin;
			this.y = p.getOrdonnee() + x1*sin + y1*cos;
		}

	//***********************************************************************
	// DESSIN DU POINT
	//***********************************************************************

	public void drawElement(Graphics gr)
	{
		// Drawing works in whole pixels, so coordinates are rounded.
		int x1 = (int)Math.round(getAbscisse());
		int y1 = (int)Math.round(getOrdonnee());

		// A constrained point re-reads its element's usability on every draw, so it hides and
		// shows with it.
		if (element!=null)
		{
			if (element.utilisable)
				utilisable = true;
			else
				utilisable = false;
		}
		
		if (utilisable)
		{
			gr.setColor(elementColor);
			// typegra selects the marker: 0 one pixel, 1 a 3×3 square, 2 a 5×5 cross with cut
			// corners, 3 a hollow 5×5 outline, 4 a diagonal cross, 5 an upright cross; any other
			// value draws no marker but still allows the label.
			switch(typegra)
			{
				case 0 : 
					gr.drawLine(x1,y1,x1,y1);
					break;
				case 1 : 
					gr.fillRect(x1-1,y1-1,3,3);
					break;
				case 2 : 
					gr.fillRect(x1-1,y1-2,3,5);
					gr.fillRect(x1-2,y1-1,5,3);
					break;
				case 3 : 
					gr.drawLine(x1-1,y1-2,x1+1,y1-2);
					gr.drawLine(x1-1,y1+2,x1+1,y1+2);
					gr.drawLine(x1-2,y1-1,x1-2,y1+1);
					gr.drawLine(x1+2,y1-1,x1+2,y1+1);
					break;
				case 4 : 
					gr.drawLine(x1-2,y1-2,x1+2,y1+2);
					gr.drawLine(x1-2,y1+2,x1+2,y1-2);
					break;
				case 5 : 
					gr.drawLine(x1-2,y1,x1+2,y1);
					gr.drawLine(x1,y1+2,x1,y1-2);
					break;
			}
			if (etiquette)
				drawLabel(x1,y1, gr);
		}
	}

	//***********************************************************************
	// CONTENU DU POINT
	//***********************************************************************

	public boolean dansElement(int x1,int y1)
		{ // verifie si le pointeur est dans le point (proche)
			// Hit test: the pointer counts as on the point when strictly closer than 6 units.
			if (distance(x1,y1)<6)
				return true;
			else
				return false;
		}

	public void translation(int x0, int y0, int x1, int y1)
		{
			// Dragging places the point at the pointer itself; the start position x0, y0 is not
			// used.
			setAbscisse(x1);
			setOrdonnee(y1);
		}

	//***********************************************************************
	// CONTRAINTE/CONTEXTE
	//***********************************************************************

	public void setContrainte(G_Element element)
		{ // contrainte possible avec le cercle
			contrainte = true;
			this.element = element;
			// The element moves this point onto itself, so the x and y used below are already the
			// constrained position.
			element.getContrainte((int)Math.round(x), (int)Math.round(y), this);

			// A circle is stored as a new circle built from fresh points holding the current
			// coordinates, so later moves of the original do not alter element2.
			if (element.inClass("G_CercleAvecPoint"))
			{
				G_Point c = new G_Point(((G_CercleAvecPoint)element).centre.getAbscisse(), ((G_CercleAvecPoint)element).centre.getOrdonnee());
				G_Point p = new G_Point(((G_CercleAvecPoint)element).point.getAbscisse(), ((G_CercleAvecPoint)element).point.getOrdonnee());
				element2 = new G_CercleAvecPoint(c,p);
			}
			else
				if (element.inClass("G_Cercle"))
				{
					G_Point c = new G_Point(((G_Cercle)element).centre.getAbscisse(), ((G_Cercle)element).centre.getOrdonnee());
					element2 = new G_Cercle(c,((G_Cercle)element).rayon);
				}
				else
					if (element.inClass("G_DroiteAvecDirection") || element.inClass("G_Droite"))
					{
						// Signed distance from the line's origine: it is negated when a half-line
						// from origine through extremite reports, through MemeCote, that the point
						// is not on its side.
						double distance = ((G_Droite)element).origine.distance(x,y);
						if (!(new G_DemiDroite(((G_Droite)element).origine,((G_Droite)element).extremite,"").MemeCote(x,y)))
							distance = -distance;
						// Lines with a direction store the signed distance itself; a plain line
						// stores it as a fraction of the origine-extremite length.
						if (element.inClass("G_DroiteAvecDirection"))
							setPourcentage(distance);
						else
						{
							double x1 = ((G_Droite)element).extremite.getAbscisse();
							double y1 = ((G_Droite)element).extremite.getOrdonnee();
							// Example: origine (0,0), extremite (10,0), point at (5,0) gives
							// distance 5 and a stored pourcentage of 0.5.
							setPourcentage(distance/(((G_Droite)element).origine.distance(x1,y1)));
						}
					}

			if (element.utilisable)
				utilisable = true;
			else
				utilisable = false;
		}

	public void setPourcentage(double pourcentage)
		{ this.pourcentage = pourcentage; }

	public double getPourcentage()
		{ return pourcentage; }
}
