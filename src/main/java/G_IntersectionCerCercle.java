class G_IntersectionCerCercle extends G_Point{

	protected G_Cercle cercle1;
	protected G_Cercle cercle2;
	protected G_Point autrepoint;
	protected long choix;
	protected double delta = 1.0e-13;
	
	G_IntersectionCerCercle(G_Cercle c1, G_Cercle c2, long choix){
		super(0,0);
		dragable = false;
		this.cercle1 = c1;
		this.cercle2 = c2;
		this.choix = choix;
		this.autrepoint=null;
		intersectionEntreCercle();
	}
	
	G_IntersectionCerCercle(G_Cercle c1, G_Cercle c2, long choix,G_Point autre){
		super(0,0);
		dragable = false;
		this.cercle1 = c1;
		this.cercle2 = c2;
		this.choix = choix;
		this.autrepoint=autre;
		intersectionEntreCercle();
	}

	public void intersectionEntreCercle(){
		
		double rayon1 = cercle1.rayon;
		double rayon2 = cercle2.rayon;
		double deltaX = cercle1.centre.x - cercle2.centre.x;
		double deltaY = cercle1.centre.y - cercle2.centre.y;
		double t = deltaX * deltaX + deltaY * deltaY;
		double D1 = rayon1 + rayon2;
		double D2 = rayon1 - rayon2;
		double distance = Math.sqrt(t);	

		// With an unusable circle or coincident centres there is no intersection to compute.
		if(!cercle1.utilisable || !cercle2.utilisable || distance < delta){
			utilisable = false;				
	    }else if (!((D1 * D1 - t) > (-delta)) && !(((D1 * D1 - t)/2*Math.abs(2 * D1 - distance)) > (-delta))){
			// circles too far apart: only an external tangency gives a point
			if (((distance - D1) < delta) || (((distance - D1)/(10 * (distance + D1))) < delta)){
				// a1 locates the foot of the common chord along (centre1 − centre2). Equal radii
				// give a1 = −0.5, which is the midpoint of the centres.
				double a1 = -D1 * D2 / (2 * t) - 0.5;
				x = cercle1.centre.x + a1 * deltaX;
				y = cercle1.centre.y + a1 * deltaY;
				utilisable = true;
			}else{
				utilisable = false;
			}
	    }else if (!((t - D2 * D2) > (-delta)) && !((t - D2 * D2)/(2*Math.abs(distance - 2 * D2) ) > (-delta) )){
			// one circle inside the other: only an internal tangency gives a point
			if (((Math.abs(distance - Math.abs(D2)))< delta) || ((Math.abs(distance - Math.abs(D2))/(10 * (distance + Math.abs(D2))) < delta))){
				double a1 = -D1 * D2 / (2 * t) - 0.5;
				x = cercle1.centre.x + a1 * deltaX;
				y = cercle1.centre.y + a1 * deltaY;
				utilisable = true;
			}else{
				utilisable = false;
			}
	    }else{
			double a1 = -D1*D2/(2*t) - 0.5;
			// _csi is the half-chord divided by the centre distance. Example: centres (0,0) and
			// (6,0) with both radii 5 give x = 3, _csi ≈ 0.667 and y = ±4.
			// Tangent circles let in by the tolerance can leave a slightly negative value: abs keeps it a number.
			double _csi = Math.sqrt(Math.abs(((rayon1 * rayon1)/t) - a1 * a1));
			x = cercle1.centre.x + a1 * deltaX;
			y = cercle1.centre.y + a1 * deltaY;
			// When autrepoint is given, the intersection farther than 0.01 from it is chosen.
			if (autrepoint!=null) {
				if ((Math.abs(x+_csi*deltaY-autrepoint.x)<0.01)&&(Math.abs(y-_csi*deltaX-autrepoint.y)<0.01)) {
					x=x-_csi*deltaY;
					y=y+_csi*deltaX;
				}
				else {
					x=x+_csi*deltaY;
					y=y-_csi*deltaX;
				}			
			}
			else {
				// Otherwise the low 7 bits of choix pick the side: 0 selects one point, any other
				// value selects the other.
				long mask=choix & 0x7F;
				if (mask==0) {
					x = x + _csi * deltaY;
					y = y - _csi * deltaX;	
				}
				else {
					x = x - _csi * deltaY;
					y = y + _csi * deltaX;						
				}
			}		
			utilisable = true;	
	    }
	}

	public void MiseAJour() {
		intersectionEntreCercle();
	}
}
