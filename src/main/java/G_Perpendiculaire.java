import java.awt.Color;

public class G_Perpendiculaire extends G_DroiteAvecDirection
{
	//***********************************************************************
 	// CONSTRUCTEURS
 	//***********************************************************************

	protected G_Point c, d;

	public G_Perpendiculaire(G_Point p, G_Droite droite)
	{
		super(droite.a, droite.b.y - droite.a.y, droite.a.x - droite.a.y, Color.black, 1);
		c = droite.a;
		d = droite.b;
		a = p;
		// Turning c-d a quarter turn, (x,y) to (-y,x), and adding it to p gives b, so a-b is
		// perpendicular to the reference line. Example: c-d=(3,1) gives b=p+(-1,3).
		double x = (c.getAbscisse()-d.getAbscisse());
		double y = (c.getOrdonnee()-d.getOrdonnee());
		b = new G_Point(p.getAbscisse()-y,p.getOrdonnee()+x);
		dragable = false;
		if (!p.utilisable || !droite.utilisable)
			b.utilisable = utilisable = false;
	}

	//***********************************************************************
 	// MISE A JOUR
 	//***********************************************************************

	public void MiseAJour()
	{
		if (a.utilisable && c.utilisable && d.utilisable)
		{
			double x = (c.getAbscisse()-d.getAbscisse());
			double y = (c.getOrdonnee()-d.getOrdonnee());
			b.setAbscisse(a.getAbscisse()-y);
			b.setOrdonnee(a.getOrdonnee()+x);
			b.utilisable = utilisable = true;
		}
		else
			b.utilisable = utilisable = false;
	}
}
