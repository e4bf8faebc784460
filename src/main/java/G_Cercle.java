/*
 * Draws a circle from a shared centre point and a stored radius, and tests clicks near its rim. It
 * also keeps constrained points on the rim. getContrainte snaps a point radially onto the circle,
 * then turns it about the centre toward the mouse. positionneSelonContrainte compares the live
 * centre with a snapshot circle kept in the point's element2. It shifts the point by any centre
 * movement, then snaps it radially again, so the point follows both moves and radius changes.
 */
import java.awt.Color;
import java.awt.Graphics;

class G_Cercle extends G_Element{
    G_Point centre = null;
    double rayon = 0;
    public G_Cercle(G_Point O,double rayon) {
        centre = O;
        this.rayon = rayon;
	typeFR="e cercle";typeUS="circle";typeES="e cicumferencia";
	elementColor=Color.black;
        // Usability and draggability are copied from the centre only; the radius has no point of
        // its own.
        if (O.utilisable)
            utilisable = true;
        else utilisable = false;
        if (O.dragable)
            dragable = true;
        else dragable = false;
    }
    public G_Cercle(G_Point O,double rayon,String label) {
        this(O,rayon);
        this.label=label;
    }
    public G_Cercle(G_Point O,G_Point A) {
        this(O,0.);
	// The radius is measured once here and does not follow A afterward.
	rayon = O.distance(A.getAbscisse(), A.getOrdonnee());
   }
   public G_Cercle(G_Point O,double rayon,String name,
                   Color elementColor,int elementThick) {
	this(O,rayon,name);
	this.elementColor=elementColor;
	this.elementThick=elementThick;
    }
    public void drawElement(Graphics g) {
        // Usability is refreshed from the centre on every draw.
        if (centre.utilisable)
            utilisable = true;
        else utilisable = false;
        if (utilisable) {
        g.setColor(elementColor);
	// The bounding square is round(2*rayon) pixels wide. For example, rayon 10 gives a side of 20.
	int cote=(int)Math.round(2*rayon);
	// The fill is painted before the outline so the outline stays visible on top.
	if(filled){
	    g.setColor(fillColor);
	    g.fillOval ((int)Math.round(centre.getAbscisse()-rayon),
			(int)Math.round(centre.getOrdonnee()-rayon),
			cote,cote);
	}
	g.setColor(elementColor);
	g.drawOval((int)Math.round(centre.getAbscisse()-rayon), (int)Math.round(centre.getOrdonnee()-rayon), cote, cote);
	// Thickness is faked with concentric ovals one and two pixels inside and outside. For example,
	// rayon 10 at thickness 3 draws diameters 20, 18, 22, 16 and 24.
	if (elementThick > 1) {
	    g.drawOval((int)Math.round(centre.getAbscisse()-rayon+1), (int)Math.round(centre.getOrdonnee()-rayon+1), cote-2, cote-2);
	    g.drawOval((int)Math.round(centre.getAbscisse()-rayon-1), (int)Math.round(centre.getOrdonnee()-rayon-1), cote+2, cote+2);
	}
    	if (elementThick > 2) {
	    g.drawOval((int)Math.round(centre.getAbscisse()-rayon+2), (int)Math.round(centre.getOrdonnee()-rayon+2), cote-4, cote-4);
	    g.drawOval((int)Math.round(centre.getAbscisse()-rayon-2), (int)Math.round(centre.getOrdonnee()-rayon-2), cote+4, cote+4);
	}
      }
    }
    public boolean dansElement(int x,int y) {
        double d = centre.distance(x,y);
        // Any click within 5 pixels of the rim hits. For example, with rayon 50, distances 45 to
        // 55 from the centre count.
        return ((d <= rayon + 5.) && (d >= rayon - 5.));
    }
    public void translation(int ax,int ay,int x,int y) {
	// Dragging resizes the circle to the mouse distance from the centre; the start point (ax,ay)
	// is ignored.
	rayon=centre.distance(x,y);
    }
    private void RepositionnePoint(G_Point p) {
        double deltax = centre.getAbscisse()-p.getAbscisse();
        double deltay = centre.getOrdonnee()-p.getOrdonnee();
        // The slope is undefined when deltax is 0, so the vertical and horizontal cases are
        // handled on their own before it is used.
        double pente = deltay/deltax;
        double dx;
        double dy;
        if (deltay == 0.)
            if (deltax <= 0.) {
                dx = rayon;
                dy = 0.;
            } else {
                dx = -rayon;
                dy = 0.;
            }
        else if (deltax == 0.) {
            dx = 0.;
            if (deltay < 0.) {
                dy = rayon;
            } else {
                dy = -rayon;
            }
        } else {
            // This scales the direction from the centre to p to length rayon. For example, with
            // the centre at (0,0), p at (3,4) and rayon 10, pente is 4/3 and dx is 6. Since deltax
            // < 0, dx stays positive, dy becomes 8, and p moves to (6,8).
            dx = Math.sqrt(Math.pow(rayon,2.)/(1+Math.pow(pente,2.)));
            if (deltax > 0.)
                dx = -dx;
            dy = pente * dx;

        }
        p.setAbscisse(centre.getAbscisse() + dx);
        p.setOrdonnee(centre.getOrdonnee() + dy);
    }
    public void getContrainte(int x,int y,G_Point p) {
        RepositionnePoint(p);
        double angle = centre.angle(p.getAbscisse(),p.getOrdonnee(),x,y);
        p.rotation(centre,Math.cos(angle),Math.sin(angle));
    }
    public void positionneSelonContrainte(G_Point p) {
        // element2 must hold a G_Cercle whose centre is the position seen at the previous call.
        G_Point oldcentre = ((G_Cercle)p.element2).centre;
        if (oldcentre.getAbscisse() != centre.getAbscisse()
	    || oldcentre.getOrdonnee() != centre.getOrdonnee()) {
            p.setAbscisse(p.getAbscisse() - oldcentre.getAbscisse() + centre.getAbscisse());
            p.setOrdonnee(p.getOrdonnee() - oldcentre.getOrdonnee() + centre.getOrdonnee());
            // The snapshot gets its own new G_Point, so later moves of the live centre do not
            // alter it.
            p.element2 = new G_Cercle(new G_Point(centre.getAbscisse(),centre.getOrdonnee()),rayon);
       }
        RepositionnePoint(p);
    }
}
