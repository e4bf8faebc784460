/**
 * Draws a circle through a second shared point. MiseAJour recomputes the radius as the distance
 * from the centre to that point, and usability requires both points. A constrained point keeps its
 * angular offset from the defining point. positionneSelonContrainte measures that angle against
 * the old centre and point stored in element2, applies it at the current positions, then stores
 * fresh copies as the new snapshot.
 */
class G_CercleAvecPoint extends G_Cercle {
    G_Point point = null;
    public G_CercleAvecPoint(G_Point O, G_Point A) {
        super(O,0.);
        point = A;
        rayon = O.distance(A.getAbscisse(),A.getOrdonnee());
        if (O.utilisable && A.utilisable)
            utilisable = true;
        else utilisable = false;
        if (O.dragable && A.dragable)
            dragable = true;
        else dragable = false;
    }

    public void positionneSelonContrainte(G_Point p) {
        G_Point oldcentre = ((G_CercleAvecPoint)p.element2).centre;
        G_Point oldpoint = ((G_CercleAvecPoint)p.element2).point;
        double angle = oldcentre.angle(oldpoint.getAbscisse(),
                oldpoint.getOrdonnee(),p.getAbscisse(),p.getOrdonnee());
        p.setAbscisse(point.getAbscisse());
        p.setOrdonnee(point.getOrdonnee());
        p.rotation(centre,Math.cos(angle),Math.sin(angle));
        p.element2 = new G_CercleAvecPoint(new G_Point(centre.getAbscisse(),
			centre.getOrdonnee()),
              new G_Point(point.getAbscisse(),point.getOrdonnee()));
    }
    public void MiseAJour() {
        if (centre.utilisable && point.utilisable)
            utilisable = true;
        else utilisable = false;
        rayon = centre.distance(point.getAbscisse(),point.getOrdonnee());
    }
}
