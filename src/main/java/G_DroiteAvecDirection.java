/*
 * A line through an origin and an extremity set 100 direction vectors beyond it. Dragging rotates
 * the extremity about the origin, and MiseAJour shifts the extremity by however far the origin has
 * moved. getContrainte turns a pointer into a signed distance from the origin, stored as the
 * point's pourcentage, and positionneSelonContrainte turns that distance back into a position on
 * the line.
 */
import java.awt.Color;

class G_DroiteAvecDirection extends G_Droite{
	protected double aOldX;
	protected double aOldY;

	public G_DroiteAvecDirection(G_Point aOrig, double vx, double vy,  Color c, int epaisseur){
		super(aOrig, new G_Point(aOrig.getAbscisse() + 100 * vx, aOrig.getOrdonnee() + 100 * vy), "");	
		
		elementColor = c;
		elementThick = epaisseur;
		// The origin's position at the last update; MiseAJour moves the extremity by the
		// difference.
		aOldX = aOrig.getAbscisse();
		aOldY = aOrig.getOrdonnee();
		
		dragable = true;
	}
	
	public void translation(int x0, int y0, int x1, int y1){
		
		if((new G_DemiDroite(origine, extremite, "")).MemeCote(x1, y1)){  
			double alpha =  origine.angle(extremite.getAbscisse(), extremite.getOrdonnee(), x1, y1);
			extremite.rotation(origine, Math.cos(alpha), Math.sin(alpha));
		}else{
			double alpha =  origine.angle(extremite.getAbscisse(), extremite.getOrdonnee(), x1, y1);
			// Off the half-line's side, the angle is shifted by a half-turn, and the sign test
			// keeps it between −π and π when alpha starts there.
			if(alpha <= 0){
				alpha = alpha + Math.PI;
			}else{
				alpha = alpha - Math.PI;
			}
			extremite.rotation(origine, Math.cos(alpha), Math.sin(alpha));
		}
	}
	
	public void positionneSelonContrainte(G_Point pt) { 
		if (origine != extremite) {  
			double xRef = origine.getAbscisse(); double yRef = origine.getOrdonnee(); 
			double xDir = extremite.getAbscisse(); double yDir = extremite.getOrdonnee();
			origine.distance(xDir, yDir);

			double abscisse = pt.getPourcentage();

			// Positive distances run towards the extremity. Example: origin (0,0), extremity (3,4)
			// and distance 10 give a = 4/3 and |vx| = 6; vx stays +6 and vy = 8, so the point
			// lands at (6,8).
			double vx  = xRef - xDir; double vy  = yRef - yDir;
			if (vy == 0) {
				vx = vx>0? -abscisse: abscisse;
				vy = 0;
			} else if (vx == 0) {
				vx = 0;
				vy = vy<0? abscisse: - abscisse;
			} else {
				double a = vy/vx;
				// sign of the original direction, before vx is overwritten
				double sens = vx;
				vx = Math.sqrt((abscisse*abscisse)/(1 + a*a)); 
				vx = sens>0? -vx: vx;
				vx = abscisse<0? -vx: vx;
				vy = a * vx;		
			} 

			pt.setAbscisse(xRef + vx);
			pt.setOrdonnee(yRef + vy);
		} else {
			pt.setAbscisse(origine.getAbscisse());
			pt.setOrdonnee(origine.getOrdonnee());
		}
	}
	
	public void getContrainte(int x0, int y0, G_Point M) {		
		G_Point h = piedPerpendiculaire(x0, y0);

		if (h != null) {
			M.setAbscisse(h.getAbscisse());
			M.setOrdonnee(h.getOrdonnee());
		}
		
		double abscisse = origine.distance(M.getAbscisse(), M.getOrdonnee());
		if ((new G_DemiDroite(origine, extremite, "")).MemeCote(x0, y0)) {
			M.setPourcentage(abscisse);
		} else {
			M.setPourcentage(- abscisse);
		}
	}

	public void MiseAJour() {		
		double dx = origine.getAbscisse() - aOldX;
		double dy = origine.getOrdonnee() - aOldY;
		
		extremite.setAbscisse(extremite.getAbscisse() + dx);
		extremite.setOrdonnee(extremite.getOrdonnee() + dy);
		
		aOldX = origine.getAbscisse();
		aOldY = origine.getOrdonnee();
	}
}
