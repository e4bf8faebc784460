/**
 * Point where lines d1 and d2 cross, recomputed by MiseAJour. It is usable only when both lines
 * are usable, the lines are not near parallel, and the point passes MemeCote for each line.
 */
class G_Intersection extends G_Point{

	protected G_Droite d1;
	protected G_Droite d2;
		
	G_Intersection(){
		super(0,0);
	}
	
	G_Intersection(G_Droite d1, G_Droite d2){
		super(0,0);
		dragable = false;
		this.d1 = d1;
		this.d2 = d2;
		intersectionDeDroite(d1, d2);
	}

	public void intersectionDeDroite(G_Droite d1, G_Droite d2){	  
		if (d1.utilisable && d2.utilisable){
			G_Point a = d1.origine; 
			G_Point b = d1.extremite; 
			G_Point c = d2.origine; 
			G_Point d = d2.extremite;
			
			double a1 = a.x * b.y - a.y * b.x;
			double a2 = c.x * d.y - c.y * d.x;
			
			double e = (b.y - a.y) * (c.x - d.x) - (a.x - b.x) * (d.y - c.y);
			// A determinant within 0.01 of zero counts as parallel lines.
			if (Math.abs(e) > 0.01) {
				x= (a1 * (c.x - d.x) - a2 * (a.x - b.x))/e;
				y= (a2 * (b.y - a.y) - a1 * (d.y - c.y))/e;
				if (d1.MemeCote(x, y) && d2.MemeCote(x, y))utilisable = true;
				else utilisable = false;
			} else utilisable = false;	
		} else utilisable = false;
	}

	public void MiseAJour() {
		intersectionDeDroite(d1, d2);
	}
}
