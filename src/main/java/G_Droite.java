/*
 * Draws an infinite line through two shared points, tests clicks near it, drags it, and keeps
 * constrained points on it. Drawing pushes both points far past each end, then clips the segment
 * to the graphics clip rectangle with an outcode loop. Offset copies are added for thickness.
 * getContrainte projects a click onto the line and stores its position as a fraction of the
 * segment length, measured from the end facing the click. positionneSelonContrainte replays that
 * fraction through a half-line, so the point follows when the ends move.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/*------ Droite passee entre passeOrigine et passeExtremite. ---*/
class G_Droite extends G_Element {
//----------- variables et objets membres --------------------.
    protected G_Point origine;
    protected G_Point extremite;
    /**
     * The constructor sets these to extremite minus origine. piedPerpendiculaire and distance
     * overwrite them with origine minus extremite, so their sign depends on the last call.
     */
    protected double dx, dy;

//-_______________ CONSTRUCTEUR(S) _______________________________.
 public G_Droite(G_Point passeOrigine,G_Point passeExtremite,String label) {
    origine=passeOrigine;
    extremite=passeExtremite;
    dx = extremite.x - origine.x;
    dy = extremite.y - origine.y;
   this.label=label;
   typeFR="ette droite";typeUS="line";typeES="a recta";
   elementColor=Color.black;
   elementThick=1;
   if (!(origine.utilisable && extremite.utilisable))
       utilisable = false;
   // The line can only be dragged when both ends are freely draggable points.
   if (origine.contrainte || extremite.contrainte
       || !(origine.dragable && extremite.dragable))
       dragable = false;
  }
  public G_Droite(G_Point passeOrigine,G_Point passeExtremite,String label,
		  Color elementColor,int elementThick,
		  int elementdash,int elementdashtot) {
    this(passeOrigine,passeExtremite,label);
    this.elementColor=elementColor;
    this.elementThick=elementThick;
    this.elementdash=elementdash;
    this.elementdashtot=elementdashtot;
  }

//-______________ Methodes traitant le tracé _________________________.
  public static void drawDroite(double x1,double y1,double x2, double y2,
                                int t, Graphics g) {
      double k;
      double a = x1 - x2;
      double b = y1 - y2;
      // When both offsets exceed 0.01, k is the largest factor that keeps every extended
      // coordinate within the int range. Otherwise k is Integer.MAX_VALUE and the clipper cuts the
      // result down.
      if ((Math.abs(a) > 0.01) && (Math.abs(b) > 0.01)) {
//     Recherche des coordonnees (en valeur entiere) des points
//       d'intersection de la droite et des bords de la fenetre.
          k = Math.min(Math.min( (Integer.MAX_VALUE - x1)/Math.abs(a),
                         (Integer.MAX_VALUE - y1)/Math.abs(b)),
                         Math.min((Integer.MAX_VALUE-x2)/Math.abs(a),
                         (Integer.MAX_VALUE-y2)/Math.abs(b)));
      } else k = Integer.MAX_VALUE;

      // Both ends are pushed outward along the line, so after clipping the visible part spans the
      // whole window.
      drawThickLine(x1 + k*a, y1 + k*b, x2 - k*a, y2 - k*b, t, g);
}
  public void drawElement(Graphics g) {
    if (utilisable){
      g.setColor(elementColor);
      drawDroite(origine.getAbscisse(), origine.getOrdonnee(), extremite.getAbscisse(),
                 extremite.getOrdonnee(),elementThick,g);
        // The label is drawn at the origin point.
        if (etiquette) drawLabel((int)Math.round(origine.getAbscisse()),
				  (int)Math.round(origine.getOrdonnee()),g);
    }
  }

//-______________ Methodes traitant les pointages _________________________.
//-- retourne un G_point qui est le pied de la perpendiculaire à la droite
//--   passant par le point x,y
    public G_Point piedPerpendiculaire(double x,double y) {
        G_Point p;
        dx = origine.getAbscisse() - extremite.getAbscisse();
        dy = origine.getOrdonnee() - extremite.getOrdonnee();
        // For example, with origine (0,0), extremite (2,2) and click (2,0): dx and dy are -2,
        // constante is 0, a is -4 and norme is 8, giving the foot (1,1).
        if ((Math.abs(dx ) > 0.01) && (Math.abs(dy) > 0.01)) {
            double constante = extremite.getAbscisse()*dy
                   - extremite.getOrdonnee()*dx;
            double a=x*dx+y*dy;
            double norme =dy*dy+dx*dx;
            p=new G_Point((constante*dy+a*dx)/norme,
                          (a*dy-constante*dx)/norme,"",Color.black,1);
        }   else if (Math.abs(dy) > 0.01)
                p = new G_Point(origine.getAbscisse(),y,"",Color.black,1);
        else
            p = new G_Point(x,origine.getOrdonnee(),"",Color.black,1);

         if (p == null)
           System.out.println(
	       "Probleme dans Droite "+" deltax ="+dx+" deltay ="+dy);
        return p;
    }

//-- retourne la distance du G_Point(x,y) a la droite
 double distance(double x,double y) {
 	dx = origine.getAbscisse() - extremite.getAbscisse();
	dy = origine.getOrdonnee() - extremite.getOrdonnee();
    // When the ends coincide within 0.01, there is no direction to measure from, so 0 is returned.
    if ((Math.abs(dx) < 0.01) && (Math.abs(dy) < 0.01))  {
        return 0.;
    }
    // This is the point-to-line distance formula. For example, with origine (0,0), extremite (2,2)
    // and point (2,0), it gives 4/sqrt(8), about 1.414.
    return Math.abs(dy*x-dx*y-dy*origine.getAbscisse()+dx*origine.getOrdonnee())/Math.sqrt(dx*dx+dy*dy);
 }

//--- retourne vrai si le point en (x,y) est dans la droite -------.
  public boolean dansElement(int x,int y) {
    return (distance(x,y) < 5.);
  }

/* - Translate la droite du deplacement (ax,ay) -> (x,y) -  */
  	public void translation(int ax,int ay,int x,int y) {
		// Both ends shift by the mouse movement, so the direction and length are unchanged.
		double decaly = y - ay;
		double decalx = x - ax;
		origine.setAbscisse(origine.getAbscisse()+decalx);
		origine.setOrdonnee(origine.getOrdonnee()+decaly);
		extremite.setAbscisse(extremite.getAbscisse()+decalx);
		extremite.setOrdonnee(extremite.getOrdonnee()+decaly);
  }

//-- pour une droite, le point (x,y) est toujours du meme côté : renvoit vrai.
  public boolean MemeCote(double x,double y) {
	    return true;
  }

  public void positionneSelonContrainte(G_Point p) {
      int x=(int)Math.round(p.getAbscisse());
      int y=(int)Math.round(p.getOrdonnee());
      // The ray from origine toward extremite is tried first. If p lies behind origine, the
      // reversed ray is used, matching the end that getContrainte measured from.
      G_DemiDroite d=new G_DemiDroite(origine,extremite," ");
      if (d.MemeCote(x,y))
	d.positionneSelonContrainte(p);
      else
	new G_DemiDroite(extremite,origine,"").positionneSelonContrainte(p);
  }

  /* - Place p au pied de la perpendiculaire passant par (x,y) et memorise son pourcentage -  */
  public void getContrainte(int x,int y,G_Point p) {
    // If origine and extremite coincide, distanceDebut is 0 and the percentage becomes NaN or infinite.
    G_Point pied=piedPerpendiculaire(x,y);
    if (pied == null) System.out.println("piedperp dans getcontrainte G_Droite "
		    		  +"inexistant: point="+x+" "+y+" Droite="+origine.x
				  +" "+origine.y+" "+extremite.x+" "+extremite.y);
    p.setAbscisse(pied.getAbscisse());
    p.setOrdonnee(pied.getOrdonnee());
    // For example, with origine (0,0), extremite (10,0) and click (4,3), the foot is (4,0) and the
    // fraction is 4/10 = 0.4. A click at (-4,3) lies behind origine, so the distance is measured
    // from extremite and the fraction is 14/10 = 1.4.
    double distance=0;double distanceDebut=0;
    if (new G_DemiDroite(origine,extremite,"").MemeCote(x,y))
      {distance=p.distance(origine.getAbscisse(),origine.getOrdonnee());
        distanceDebut=origine.distance(extremite.getAbscisse(),extremite.getOrdonnee());
      }
    else if (new G_DemiDroite(extremite,origine,"").MemeCote(x,y))
      {distance=p.distance(extremite.getAbscisse(),extremite.getOrdonnee());
        distanceDebut=extremite.distance(origine.getAbscisse(),origine.getOrdonnee());
      }
    p.setPourcentage(distance/distanceDebut);
  }

/**
 * trace une ligne d'epaisseur t, decoupee selon la zone de clipping
 */
public static void drawThickLine(double  x1,double y1,double x2,double y2,
				 int t, Graphics g) {
	  // The clip rectangle sets the four edges for the outcode tests: left and top at its origin,
	  // right and bottom at origin plus size.
	  Rectangle clip=g.getClipBounds();
	  int xleft=clip.x;
	  int yleft=clip.y;
	  int xright=clip.x+clip.width;
	  int yright=clip.y+clip.height;
	  boolean[] outStart=new boolean[4],outEnd=new boolean[4];
	  double a,b,c,d;
	  a=x1;b=x2;c=y1;d=y2;
	  // The end with the smaller x becomes the first endpoint.
	  if(a<b){
		  x1=a;x2=b;y1=c;y2=d;
	  }else{
		  x1=b;x2=a;y1=d;y2=c;
	  }

	  double tempx,tempy;
	  boolean Final,accept=false;
	  do {
		  outcodes(x1,y1,outStart,xleft,yleft,xright,yright);
		  outcodes(x2,y2,outEnd,xleft,yleft,xright,yright);
		  if(Final=rejectcheck(outStart,outEnd)){
			   break;}
		  if(accept=acceptcheck(outStart,outEnd)){
			  Final=true;
			  break;}
		  //si x1,y1 est dans la zone, on echange les extremites
		  //pour que x1,y1 soit hors de la zone
		  if(!(outStart[0]|outStart[1]|outStart[2]|outStart[3])){
		  // The loop always moves the first endpoint, so an inside first end is swapped with the
		  // outside one.
		  tempx=x1;tempy=y1;
		  x1=x2;y1=y2;
		  x2=tempx;y2=tempy;

		  for(int i=0;i<4;i++){
			  boolean temp=outStart[i];
			  outStart[i]=outEnd[i];
			  outEnd[i]=temp;
		  }
		  }

	   // The outside end slides along the segment to the edge it crosses, found by similar
	   // triangles. The loop repeats until the segment is rejected or fully inside.
	   if(outStart[0]) { x1+=(x2-x1)*(yright-y1)/(y2-y1); y1=yright; }
	   else if(outStart[1]) { x1+=(x2-x1)*(yleft-y1)/(y2-y1); y1=yleft; }
	   else if(outStart[2]) { y1+=(y2-y1)*(xright -x1)/(x2-x1); x1=xright; }
	   else if(outStart[3]) { y1+=(y2-y1)*(xleft -x1)/(x2-x1); x1=xleft; }
	} while(Final==false);
	if(accept){
		g.drawLine((int)Math.round(x1),(int)Math.round(y1),
	              (int)Math.round(x2),(int)Math.round(y2));
	  // When |dy/dx| is at most about 1 (rounded to tenths), copies are offset in y; steeper or
	  // vertical lines are offset in x.
	  if (t > 1) {
		int up,right;
		boolean test;
		if (Math.abs(x2-x1) < 1e-05)
		    //droite verticale
		  test = false;
		else {
		  int reelup = (int)Math.abs(Math.round(10*(y2-y1)/(x2-x1)));
		  test = (reelup <= 10);
		}
		if (test) {
		  up = 0; right = 1;
		} else {
		  up = 1; right = 0;
		}
		// Case 3 falls through into case 2, so thickness 3 draws five lines at offsets 0, ±1 and
		// ±2. Other thicknesses above 3 draw only the centre line.
		switch (t){
		   case 3 : g.drawLine((int)Math.round(x1)+2*up,(int)Math.round(y1)+2*right,
	              		 (int)Math.round(x2)+2*up,(int)Math.round(y2)+2*right);
		            g.drawLine((int)Math.round(x1)-2*up,(int)Math.round(y1)-2*right,
	              		 (int)Math.round(x2)-2*up,(int)Math.round(y2)-2*right);
		   case 2 : g.drawLine((int)Math.round(x1)+up,(int)Math.round(y1)+right,
	              		 (int)Math.round(x2)+up,(int)Math.round(y2)+right);
		            g.drawLine((int)Math.round(x1)-up,(int)Math.round(y1)-right,
	              		 (int)Math.round(x2)-up,(int)Math.round(y2)-right);
		 }
	  }
	}
}

/**
 * Index 3 means left of x1, 2 right of x2, 1 above y1 and 0 below y2. At most one bit per axis is
 * set.
 */
public static void outcodes(double x,double y,boolean[] code,
			    int x1,int y1,int x2,int y2) {
  int i;
   for(i=0;i<4;i++) code[i]=false;
    if (x < x1) code[3]=true;
    else if (x > x2) code[2] = true;
    if (y < y1) code[1]=true;
    else if (y > y2) code[0] = true;
}

/**
 * If both ends are outside the same edge, no part of the segment can be visible.
 */
public static boolean rejectcheck(boolean[] OutStart,boolean[] OutEnd){
	boolean flag=false;
    for(int i=0;i<4;i++) {
		if(OutStart[i] && OutEnd[i]) flag=true;}
	return flag;
}
/**
 * The segment is accepted only when neither end is outside any edge.
 */
public static boolean acceptcheck(boolean[] OutStart,boolean[] OutEnd){
	boolean flag=true;
    for(int i=0;i<4;i++){
		if(OutStart[i] | OutEnd[i]) flag=false;}
	return flag;
}
}
