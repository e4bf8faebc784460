import java.awt.Color;

/**
 * Line through the given point parallel to a line or polygon side. Its second point b is the
 * side's end d, shifted by the same offset that carries the side's start c onto the point.
 */
public class G_Parallele extends G_DroiteAvecDirection
{
	//***********************************************************************
 	// CONSTRUCTEURS
 	//***********************************************************************

	protected G_Point c, d;
	protected G_Element elem;

	public G_Parallele(G_Point p, G_Droite droite)
	{
		super(p,droite.b.x - droite.a.x,droite.b.y - droite.a.y, Color.black, 1);
		c = droite.a;
		d = droite.b;
		elem = droite;
		// Offset from c to p. Adding it to d makes a-b a translate of c-d. Example: c=(0,0),
		// d=(4,1), p=(2,3) gives b=(6,4).
		double x = p.getAbscisse()-c.getAbscisse();
		double y = p.getOrdonnee()-c.getOrdonnee();
		b = new G_Point(((double)d.getAbscisse()+x),((double)d.getOrdonnee()+y));
		if (!p.utilisable || !droite.utilisable)
			b.utilisable = utilisable = false;
		dragable = false;
	}
	
		public G_Parallele(G_Point p, G_Polygone polygone, int numSegment)
	{
		super(p,polygone.point[numSegment].x - polygone.point[(numSegment+1)%(polygone.point.length-1)].x, polygone.point[numSegment].y - polygone.point[(numSegment+1)%(polygone.point.length-1)].y, Color.black, 1);
		c = polygone.point[numSegment];
		if (numSegment == polygone.point.length-1)
			d = polygone.point[0];
		else
			d = polygone.point[numSegment+1];
		elem = polygone;
		double x = p.getAbscisse()-c.getAbscisse();
		double y = p.getOrdonnee()-c.getOrdonnee();
		b = new G_Point((d.getAbscisse()+x),(d.getOrdonnee()+y));
		if (!p.utilisable || !polygone.utilisable)
			b.utilisable = utilisable = false;
		dragable = false;
	}

	//***********************************************************************
 	// MISE A JOUR
 	//***********************************************************************

	public void MiseAJour()
	{
		if (a.utilisable && elem.utilisable)
		{
			// Reference ends within 0.01 of each other give no direction, so the line is marked
			// unusable instead of being built from it.
			if (Math.abs(c.getAbscisse()-d.getAbscisse())<=0.01 && Math.abs(c.getOrdonnee()-d.getOrdonnee())<=0.01)
				b.utilisable = utilisable = false;
			else
			{
				double x = a.getAbscisse()-c.getAbscisse();
				double y = a.getOrdonnee()-c.getOrdonnee();
				b.setAbscisse(d.getAbscisse()+x);
				b.setOrdonnee(d.getOrdonnee()+y);
				b.utilisable = utilisable = true;
			}
		}
		else
			b.utilisable = utilisable = false;
	}
}
