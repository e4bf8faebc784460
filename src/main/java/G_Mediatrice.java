/*
 * Perpendicular bisector of points c and d. The origin and extremity set by the super constructor
 * are replaced by the midpoint and by a point a quarter-turn of (c − d) away from it. MiseAJour
 * recomputes both, and the line is unusable whenever c or d is.
 */
import java.awt.Color;

public class G_Mediatrice extends G_DroiteAvecDirection{
	G_Point c;
	G_Point d;

	public G_Mediatrice(G_Point c, G_Point d){
		super(c, d.x - c.x, d.y - c.y, Color.black, 1);
		this.c = c;
		this.d = d;
		
		double x1 = ((c.getAbscisse() + d.getAbscisse())/2);
		double y1 = ((c.getOrdonnee() + d.getOrdonnee())/2);
		origine = new G_Point(x1, y1);
		
		double vecteurx = c.getAbscisse() - d.getAbscisse();
		double vecteury = c.getOrdonnee() - d.getOrdonnee();
		
		// Example: c = (0,0) and d = (4,0) give origin (2,0), vector (−4,0) and extremity (2,−4),
		// which is the line x = 2.
		extremite = new G_Point(origine.getAbscisse() - vecteury, origine.getOrdonnee() + vecteurx);
		
		dragable = false;
		if(!c.utilisable || !d.utilisable){		
			origine.utilisable = false;
			extremite.utilisable = false;
			utilisable = false;
		}
	}
	
	public void MiseAJour() {
		if(c.utilisable && d.utilisable){
			origine.setAbscisse((c.getAbscisse() + d.getAbscisse()) / 2.0);
			origine.setOrdonnee((c.getOrdonnee() + d.getOrdonnee()) / 2.0);
			
			double vecteurx = c.getAbscisse() - d.getAbscisse();
			double vecteury = c.getOrdonnee() - d.getOrdonnee();
			
			extremite.setAbscisse(origine.getAbscisse() - vecteury);
			extremite.setOrdonnee(origine.getOrdonnee() + vecteurx);
			origine.utilisable = true;
			extremite.utilisable = true;
			utilisable = true;
		}else{
			origine.utilisable = false;
			extremite.utilisable = false;
			utilisable = false;
		}
	}
}
