import java.awt.Color;
import java.awt.Graphics;

/*---- Demi-droite passee entre passeOrigine et passeExtremite. ---*/
class G_DemiDroite extends G_Droite {
    public G_DemiDroite(G_Point origine,G_Point extremite,String label) {
        super(origine,extremite,label);
	typeFR="ette demi-droite";typeUS="ray";typeES="a semirrecta";
    }
    public G_DemiDroite(G_Point passeOrigine,G_Point passeExtremite,String label,
                        Color elementColor,int elementThick) {
        this(passeOrigine,passeExtremite,label);
        this.elementColor=elementColor;
	this.elementThick=elementThick;
    }
    public G_DemiDroite(G_Point pOrigine,double dx,double dy,Color c,int t) {
        // The direction is scaled by 100 to place the second defining point.
        this(pOrigine,new G_Point(pOrigine.getAbscisse()+100*dx,pOrigine.getOrdonnee()+100*dy),"",c,t);
    }
    public static void drawDemiDroite(double x1,double y1,double x2, double y2,
                                      int t, Graphics g) {
        double k;
        double a = x1 - x2;
        double b = y1 - y2;
        // k is how far the vector from (x1,y1) to (x2,y2) can be repeated past (x2,y2) before
        // reaching Integer.MAX_VALUE. Only that end is extended, so the ray starts at (x1,y1).
        // Clipping then trims it.
        if ((a != 0.) && (b != 0.)) {
//     Recherche des coordonn\'ees (en valeur enti\'ere) des points
//       d'intersection de la droite et des bords de la fen\^etre.
            k = Math.min(
                (Integer.MAX_VALUE-x2)/Math.abs(a),
                (Integer.MAX_VALUE-y2)/Math.abs(b));
        } else k = Integer.MAX_VALUE;
        G_Droite.drawThickLine(x1, y1, x2 - k*a, y2 - k*b, t, g);
    }
    public void drawElement(Graphics g) {
        if (origine.utilisable && extremite.utilisable)
            utilisable = true;
        else utilisable = false;
    	if (utilisable) {
            g.setColor(elementColor);
            drawDemiDroite(origine.getAbscisse(), origine.getOrdonnee(),
			   extremite.getAbscisse(), extremite.getOrdonnee(),
			   elementThick,g);
    	}
    }

/*-- retourne un booleen suivant que le point (x,y) et un point quelconque
	de la demi droite (passeOrigine,passeExtremite) sont du meme côté
	par rapport a la perpendiculaire a la droite passant par l'origine
	ou non (ca n'est pas verifie l'alignement avec la droite elle même)*/
    public boolean MemeCote(double x,double y) {
	double a=extremite.getAbscisse()-origine.getAbscisse();
	double b=extremite.getOrdonnee()-origine.getOrdonnee();
	// The dot product of the direction with (origine - point) is positive when the point lies
	// behind the origin. Points within 0.01 of the perpendicular at origine count as the same
	// side. Example: origine (0,0), extremite (10,0), x -1 gives 10, so false.
	if ( a*(origine.getAbscisse()-x)+b*(origine.getOrdonnee()-y) > 0.01)
	    return false;
	else return true;
    }
    public G_Point piedPerpendiculaire(double x,double y) {
        // super.piedPerpendiculaire must run first because it refreshes dx and dy as origine minus
        // extremite, which the tests below read.
        G_Point p = super.piedPerpendiculaire(x,y);
        // The foot is kept only if it lies on the extremite side of origine. The test uses x
        // unless the line is near vertical. Null is returned when the foot falls behind, or when
        // both deltas are within 0.01.
        if (dx < -0.01) {
            if ((origine.getAbscisse() - p.getAbscisse()) < -0.01)
                return p;
            return null;
        }
        if (Math.abs(dx) > 0.01) {
            if ((p.getAbscisse() - origine.getAbscisse()) < 0.01)
                return p;
            return null;
        }
        if (dy < -0.01) {
            if ((origine.getOrdonnee() - p.getOrdonnee()) < -0.01)
                return p;
            return null;
        }
        if (Math.abs(dy) > 0.01) {
            if ((p.getOrdonnee() - origine.getOrdonnee()) < 0.01)
                return p;
            return null;
        }
        return null;
    }
    /**
     * Places p at pourcentage times the length from origine toward extremite, e.g. 0.5 on a length
     * of 10 gives 5. The reference comparison sends p to the origin only when both ends are the
     * same object.
     */
    public void positionneSelonContrainte(G_Point p) {
      if (origine != extremite){
          double xA = origine.getAbscisse();
          double yA = origine.getOrdonnee();
          double xB = extremite.getAbscisse();
          double yB = extremite.getOrdonnee();
	  double d=origine.distance(xB,yB);
	  double distance = p.getPourcentage() * d;
          double dx,dy;
          double a = xA - xB;
          double b = yA - yB;
          if (b == 0.) {
              if (a <= 0.)
                  dx = distance;
              else dx = -distance;
              dy = 0.;
          } else if (a == 0.) {
              dx = 0.;
              if (b < 0.) {
                  dy = distance;
              } else {
                  dy = -distance;
              }
          } else {
              double m = b/a;
              dx = distance/Math.sqrt(1+Math.pow(m,2));
              if (a > 0.)
                  dx = -dx;
              dy = m * dx;

          }
          p.setAbscisse(xA + dx);
          p.setOrdonnee(yA + dy);
      } else {
          p.setAbscisse(origine.getAbscisse());
          p.setOrdonnee(origine.getOrdonnee());
      }
    }
//--- retourne vrai si le point en (x,y) est dans la demi-droite -----.
  public boolean dansElement(int x,int y) {
    boolean b = super.dansElement(x,y);
    // A hit must be near the line and not behind the origin.
    if (b) b = MemeCote(x,y);
    return b;
  }

/* - Place p sur la demi-droite, a l'origine si (x,y) est du mauvais cote -  */
    public void getContrainte(int x,int y,G_Point p) {
        // A cursor behind the origin pins p at the origin with percentage 0.
        if (!MemeCote(x,y)) {
            p.setAbscisse(origine.getAbscisse());
            p.setOrdonnee(origine.getOrdonnee());
	    p.setPourcentage(0);
            return;
        }
        super.getContrainte(x,y,p);
    }
}
