/*
 * Midpoint of a and b, recomputed by MiseAJour and usable only while both points are.
 */
import java.awt.Color;

class G_Milieu extends G_Point{

	G_Point a;
	G_Point b;
	
	public G_Milieu(G_Point a, G_Point b){
		super((a.getAbscisse() + b.getAbscisse())/2.0, (a.getOrdonnee() + b.getOrdonnee())/2.0);
		this.a = a;
		this.b = b;
		if(!a.utilisable || !b.utilisable){
			utilisable = false;
		}
		dragable = false;
	}

	public G_Milieu(G_Point aPoint, G_Point bPoint, String lab, Color col, int tg) {
		this(aPoint, bPoint);
		elementColor = col; 
		typeColor = col; 
		label = lab;
		typegra = tg;	

	}

	/**
	 * Dragging moves both a and b by the pointer's displacement, so the next MiseAJour shifts the
	 * midpoint by the same amount.
	 */
	public void translation(int x0, int y0, int x1, int y1){
		
		double vX = (x1 - x0);
		double vY = (y1 - y0);
		
		a.setAbscisse(a.getAbscisse() + vX);
		a.setOrdonnee(a.getOrdonnee() + vY);
		
		b.setAbscisse(b.getAbscisse() + vX);
		b.setOrdonnee(b.getOrdonnee() + vY);
	}

	public void MiseAJour() {
		if(a.utilisable && b.utilisable){
			utilisable = true;
		}else{
			utilisable = false;
		}
		x=(a.getAbscisse() + b.getAbscisse())/2.0;
		y=(a.getOrdonnee() + b.getOrdonnee())/2.0;
	}
}
