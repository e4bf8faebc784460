/*
 * Draws the bisector of the angle at origine between the arms toward sommet and autreBras.
 * MiseAJour places extremite on sommet, then rotates it about origine by half the angle to
 * autreBras. If any of the three points is unusable, the bisector and its origin are marked
 * unusable instead.
 */
import java.awt.Color;

public class G_Bissectrice extends G_DroiteAvecDirection {
    G_Point sommet, autreBras;

    public G_Bissectrice(G_Point origine, G_Point sommet, G_Point autreBras) {
        super(origine, origine.x, origine.y, Color.black, 1);
        this.sommet = sommet;
        this.autreBras = autreBras;
        dragable = false;
        MiseAJour();
    }

    public void MiseAJour() {
        if (extremite.utilisable && sommet.utilisable && autreBras.utilisable) {
            extremite.setAbscisse(sommet.getAbscisse());
            extremite.setOrdonnee(sommet.getOrdonnee());
            // Halving the full angle between the arms gives the bisector; for example, arms 90
            // degrees apart rotate extremite 45 degrees away from sommet.
            double angle = origine.angle(sommet.getAbscisse(),
                    sommet.getOrdonnee(), autreBras.getAbscisse(), autreBras.getOrdonnee()) / 2.;
            extremite.rotation(origine, Math.cos(angle), Math.sin(angle));
            origine.utilisable = true;
            utilisable = true;
        } else {
            origine.utilisable = false;
            utilisable = false;
        }
    }
}
