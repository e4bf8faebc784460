/*
 * Draws a ray from a shared origin along a direction (a,b), with extremite placed 100 units along
 * it. MiseAJour moves extremite by however far the origin has shifted since the last call, using
 * aOldX/aOldY, so the direction is kept. Dragging instead rotates extremite about the origin
 * toward the mouse.
 */
import java.awt.Color;

/*---- Demi-droite issue de passeOrigine dans la direction (a,b). ---*/
class G_DemiDroiteAvecDirection extends G_DemiDroite {
    double aOldX;
    double aOldY;

    public G_DemiDroiteAvecDirection(G_Point passeOrigine,double a, double b,
                                     Color elementColor,int elementThick) {
        super(passeOrigine,new G_Point(passeOrigine.getAbscisse() + a * 100,
                 passeOrigine.getOrdonnee() + b * 100),"");
        this.elementColor=elementColor;
	this.elementThick=elementThick;

      aOldX = origine.getAbscisse();
      aOldY = origine.getOrdonnee();
          dragable = true;
    }
    public void translation(int ax,int ay,int x,int y) {
        double angle = origine.angle(extremite.getAbscisse(),
                extremite.getOrdonnee(),x,y);
        extremite.rotation(origine,Math.cos(angle),Math.sin(angle));
    }
    public void MiseAJour() {
        // For example, if the origin moves from (0,0) to (5,-2), extremite shifts by (5,-2) as
        // well.
        double dx = origine.getAbscisse() - aOldX;
        double dy = origine.getOrdonnee() - aOldY;
        extremite.setAbscisse(extremite.getAbscisse() + dx);
        extremite.setOrdonnee(extremite.getOrdonnee() + dy);
        aOldX = origine.getAbscisse();
        aOldY = origine.getOrdonnee();
    }
}
