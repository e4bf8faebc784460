/**
 * Point where line droite meets circle cercle, recomputed by MiseAJour. The point is the foot of
 * the perpendicular from the centre, plus or minus a half-chord along the line. Bits 8 to 14 of
 * choix pick one of the two answers. An optional point that already sits on the picked answer
 * makes the code take the other one.
 */
class G_IntersectionCercle extends G_Point{
	protected G_Droite droite;
	protected G_Cercle cercle;
	protected G_Point point;
	protected long choix;
	protected double delta = 1.0e-13;
	G_IntersectionCercle(G_Droite droite, G_Cercle cercle, long g){
		super(0,0);
		dragable = false;
		this.droite = droite;
		this.cercle = cercle;
		choix = g;
		intersectionAvecCercle();
	}
	G_IntersectionCercle(G_Droite droite, G_Cercle cercle, G_Point p, long choix){
		super(0,0);
		dragable = false;
		this.droite = droite;
		this.cercle = cercle;
		this.point=p;
		this.choix=choix;
		intersectionAvecCercle();
	}
	public void intersectionAvecCercle(){
	  	if (droite.utilisable && cercle.utilisable){
		  	double _x1 = droite.origine.getAbscisse();
			double _y1 = droite.origine.getOrdonnee();
			double _x2 = droite.extremite.getAbscisse();
			double _y2 = droite.extremite.getOrdonnee();
			double _x3 = cercle.centre.getAbscisse();
			double _y3 = cercle.centre.getOrdonnee();
			
			double _vx = (_x2 - _x1);
			double _vy = (_y2 - _y1);
			double _r = cercle.rayon;
			
			// normal vector of the line
			double _nx = -_vy;
			double _ny = _vx;
			double _a = _nx * _nx + _ny * _ny;
			double _b = _nx * (_x1 - _x3) + _ny * (_y1 - _y3);
			double _racarre = Math.sqrt(_a);
			
			// A zero-length line is usable only if its origin lies on the circle.
			if (_racarre < delta){
				if (Math.abs(Math.sqrt((_x1 - _x3)*(_x1 - _x3)+(_y1 - _y3)*(_y1 - _y3)) - cercle.rayon)<delta)
				{
					this.x=_x1;
					this.y=_y1;
					utilisable = true;
				}
				else utilisable = false;
			}else{
				double _c = _r * _r * _a - _b * _b;
				// _c ≥ 0 means the centre lies within r of the line; the scaled test also admits
				// slightly negative values, so tangent lines still count.
				if((_c > (-delta))||((_c/(20*(_r * _r * _racarre + _a * _r + Math.abs(_b)) ))>(-delta))){ 
					double _csi = Math.sqrt(Math.abs(_c));
					double vx = _nx / _a;
					double vy = _ny / _a;
					x = _x3 + _b * vx;
					y = _y3 + _b * vy;
				
					// Example: line (0,0)-(1,0) and a circle at centre (0,0) with r = 5 give foot
					// (0,0) and _csi = 5. Zero bits give (−5,0), and any other bits give (5,0).
					if ((choix>>8 & 0x7F)==0) {
						if((this.point != null)&&(this.point.distance(x - (_csi * vy), y + (_csi * vx)) < 0.01)){
							x = x + (_csi * vy);
							y = y - (_csi * vx);
						}else{
							x = x - (_csi * vy);
							y = y + (_csi * vx);
						}
					}
					else {
						if((this.point != null)&&(this.point.distance(x + (_csi * vy), y - (_csi * vx)) < 0.01)){
							x = x - (_csi * vy);
							y = y + (_csi * vx);
						}else{
							x = x + (_csi * vy);
							y = y - (_csi * vx);
						}
					}
					
					utilisable = true;
				} else {
					utilisable = false;
				}
			}
		
	  		// The result must still pass the line's MemeCote test.
	  		if (!droite.MemeCote(x, y))utilisable = false;
	  	} else utilisable = false; 
	}

	public void MiseAJour() {
		intersectionAvecCercle();
	}
}
