/*
 * Builds a line through point p perpendicular to a line element by turning the reference direction
 * c − d a quarter turn: extremite = (p.x − (c.y − d.y), p.y + (c.x − d.x)). With c (0,0) and d
 * (4,0) the offset is (0,−4), at right angles to the reference. MiseAJour reruns this from the
 * shared c, d and origine points.
 */
import java.awt.Color;

public class G_Perpendiculaire extends G_DroiteAvecDirection
{
	//***********************************************************************
 	// CONSTRUCTEURS
 	//***********************************************************************

	protected G_Point c, d;

	public G_Perpendiculaire(G_Point p, G_Droite droite)
	{
		super(droite.origine, droite.extremite.y - droite.origine.y, droite.origine.x - droite.origine.y, Color.black, 1);
		c = droite.origine;
		d = droite.extremite;
		// The line is anchored at p, replacing the origine handed to the superclass.
		origine = p;
		double x = (c.getAbscisse()-d.getAbscisse());
		double y = (c.getOrdonnee()-d.getOrdonnee());
		extremite = new G_Point(p.getAbscisse()-y,p.getOrdonnee()+x);
		dragable = false;
		if (!p.utilisable || !droite.utilisable)
			extremite.utilisable = utilisable = false;
	}

	//***********************************************************************
 	// MISE A JOUR
 	//***********************************************************************

	public void MiseAJour()
	{
		// Usability follows c and d directly, not the source line element.
		if (origine.utilisable && c.utilisable && d.utilisable)
		{
			double x = (c.getAbscisse()-d.getAbscisse());
			double y = (c.getOrdonnee()-d.getOrdonnee());
			extremite.setAbscisse(origine.getAbscisse()-y);
			extremite.setOrdonnee(origine.getOrdonnee()+x);
			extremite.utilisable = utilisable = true;
		}
		else
			extremite.utilisable = utilisable = false;
	}
}
