/*
 * Image of point a under inversion in circle cercle, computed at construction and again by
 * MiseAJour. A point within 0.01 of the centre on both axes has no image and is marked unusable.
 * Otherwise the image is usable only when both the circle and a are usable.
 */
import java.awt.Color;

class G_Inversion extends G_Point {
	protected G_Point a;
	protected G_Cercle cercle;
	
	G_Inversion(G_Point a, G_Cercle cercle){
		super(0, 0);
		dragable = false;
		this.a = a;
		this.cercle = cercle;
		calculinversion();
	}
	
	/**
	 * Same as the two-argument form, then sets colour, label and typegra.
	 */
	G_Inversion(G_Point APoint, G_Cercle aCercle, String lab, Color col, int tg) {
		this(APoint, aCercle);
		elementColor = col; 
		typeColor = col; 
		label = lab;
		typegra = tg;	

	}

	public void calculinversion(){
		// Reset on each recompute, so the image stays undraggable after MiseAJour.
		dragable = false;
		if((Math.abs(a.x - cercle.centre.x) < 0.01) && (Math.abs(a.y - cercle.centre.y) < 0.01)){
			utilisable = false;
		}else{
			double cos, sin, distanceOinversionX, distanceOinversionY;
			
			double distance = cercle.centre.distance(a.x, a.y);
			// Per axis, cos²/dx equals r²·dx/d², so the image is centre + r²(a − centre)/d².
			// Example: centre (0,0), r = 2 and a = (4,0) give (1,0).
			cos = cercle.rayon * Math.abs((cercle.centre.x - a.x)) / distance;
			sin = cercle.rayon * Math.abs((cercle.centre.y - a.y)) / distance;
			
			// a zero component stays zero instead of giving 0/0
			distanceOinversionX = cos == 0 ? 0 : cos * cos / (a.x - cercle.centre.x);
			distanceOinversionY = sin == 0 ? 0 : sin * sin / (a.y - cercle.centre.y);
			
			x = cercle.centre.x + distanceOinversionX;
			y = cercle.centre.y + distanceOinversionY;
			if(cercle.utilisable && a.utilisable)
				utilisable = true;
			else
				utilisable = false;
		}
	}

	public void MiseAJour() {
		calculinversion();
	}
}
