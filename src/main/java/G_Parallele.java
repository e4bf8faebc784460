/*
 * Builds a line through a given point parallel to a reference segment c→d, taken either from a
 * line element's origine and extremite or from one side of a polygon. The parallel is that segment
 * shifted by the vector from c to the point, so extremite = d + (p − c); with c (0,0), d (4,1) and
 * p (2,3), extremite is (6,4). MiseAJour repeats this from the shared c, d and origine objects, so
 * moving any of them moves the parallel on the next update.
 */
import java.awt.Color;

public class G_Parallele extends G_DroiteAvecDirection
{
	//***********************************************************************
 	// CONSTRUCTEURS
 	//***********************************************************************

	protected G_Point c, d;
	/**
	 * Source element, line or polygon, whose utilisable flag gates MiseAJour together with the
	 * origine's.
	 */
	protected G_Element elem;

	public G_Parallele(G_Point p, G_Droite droite)
	{
		super(p,droite.extremite.x - droite.origine.x,droite.extremite.y - droite.origine.y, Color.black, 1);
		c = droite.origine;
		d = droite.extremite;
		elem = droite;
		double x = p.getAbscisse()-c.getAbscisse();
		double y = p.getOrdonnee()-c.getOrdonnee();
		extremite = new G_Point((d.getAbscisse()+x),(d.getOrdonnee()+y));
		if (!p.utilisable || !droite.utilisable)
			extremite.utilisable = utilisable = false;
		dragable = false;
	}
	
		public G_Parallele(G_Point p, G_Polygone polygone, int numSegment)
	{
		super(p,polygone.point[numSegment].x - polygone.point[(numSegment+1)%(polygone.point.length-1)].x, polygone.point[numSegment].y - polygone.point[(numSegment+1)%(polygone.point.length-1)].y, Color.black, 1);
		c = polygone.point[numSegment];
		// The last vertex pairs with vertex 0 so the polygon's closing side can be used; any other
		// index pairs with the next vertex.
		if (numSegment == polygone.point.length-1)
			d = polygone.point[0];
		else
			d = polygone.point[numSegment+1];
		elem = polygone;
		double x = p.getAbscisse()-c.getAbscisse();
		double y = p.getOrdonnee()-c.getOrdonnee();
		extremite = new G_Point((d.getAbscisse()+x),(d.getOrdonnee()+y));
		if (!p.utilisable || !polygone.utilisable)
			extremite.utilisable = utilisable = false;
		dragable = false;
	}

	//***********************************************************************
 	// MISE A JOUR
 	//***********************************************************************

	public void MiseAJour()
	{
		if (origine.utilisable && elem.utilisable)
		{
			// When c and d are within 0.01 on both axes there is no direction to copy, so the line
			// and its extremite are disabled instead of recomputed.
			if (Math.abs(c.getAbscisse()-d.getAbscisse())<=0.01 && Math.abs(c.getOrdonnee()-d.getOrdonnee())<=0.01)
				extremite.utilisable = utilisable = false;
			else
			{
				double x = origine.getAbscisse()-c.getAbscisse();
				double y = origine.getOrdonnee()-c.getOrdonnee();
				extremite.setAbscisse(d.getAbscisse()+x);
				extremite.setOrdonnee(d.getOrdonnee()+y);
				extremite.utilisable = utilisable = true;
			}
		}
		else
			extremite.utilisable = utilisable = false;
	}
}
