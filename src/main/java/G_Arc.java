/*
 * Draws the circular arc through three points a, b and c. calculCentre derives the centre, radius,
 * start angle and signed sweep from the points' current coordinates; the constructor and MiseAJour
 * call it, and drawElement, dansElement and translation all rely on those cached values.
 */
import java.awt.Color;
import java.awt.Graphics;

public class G_Arc extends G_Element {
  G_Point a,b,c,centre;
   double rayon;
   double angle; double angledep; // pour les arcs - PI a PI
     
 public G_Arc(G_Point pointA, G_Point pointB, G_Point pointC) {
   this.a=pointA;
   this.b=pointB;
   this.c=pointC;
   typeFR="et arc ";
   typeUS="arc";
   typeES="e arco";
   elementColor=Color.black;
   if ((a.dragable)&&(b.dragable)&&(c.dragable)&&
	(a.contrainte==false)&&(b.contrainte==false)&&(c.contrainte==false)) 	 
   dragable=true;
   else dragable=false;
   if ((a.utilisable)&&(b.utilisable)&&(c.utilisable)) utilisable=true;
   else utilisable=false;
   centre=new G_Point(0.0, 0.0 );
   calculCentre();
   }
    
   
  void calculCentre() {	
	 double x1 = a.getAbscisse();
	 double y1 = a.getOrdonnee();
	 double x2 = b.getAbscisse();
	 double y2 = b.getOrdonnee();
	 double x3 = c.getAbscisse();
	 double y3 = c.getOrdonnee();
	  
	  // The centre solves the two perpendicular-bisector equations by Cramer's rule, and det is
	  // zero when the points are collinear. Example: a=(1,0), b=(0,1), c=(-1,0) give u1=0, u2=0,
	  // det=2, so the centre is (0,0) and the radius is 1.
	  double u1=((x1-x2)*(x1+x2)+(y1-y2)*(y1+y2))/2;
	  double u2=((x2-x3)*(x2+x3)+(y2-y3)*(y2+y3))/2;
	  double det=(x1-x2)*(y2-y3)-(x2-x3)*(y1-y2);
		
	  centre.setAbscisse((u1*(y2-y3)-u2*(y1-y2)) / det);
	  centre.setOrdonnee((u2*(x1-x2)-u1*(x2-x3)) / det );
	  rayon = centre.distance(a.getAbscisse(), a.getOrdonnee());
	  
	// entre -PI et PI!!
	 angledep=-Math.atan2(a.getOrdonnee()-centre.getOrdonnee(),a.getAbscisse()-centre.getAbscisse()); 
	 double anglefin=centre.angle2(c,a);
	 // If b lies beyond c when measured from a, the arc through b goes the other way. The sweep
	 // then loses a full turn and becomes negative.
	 if (centre.angle2(b,a)>anglefin) angle=anglefin-Math.PI*2;
	 else angle=anglefin;
}
   
  
  
  public void MiseAJour(){
  	 calculCentre();
  } 
   
  public void drawElement(Graphics g) {
  	  if (a.utilisable&&b.utilisable&&c.utilisable) utilisable=true;
   	  else utilisable=false;
	  if (utilisable) {	      
	  int dia=(int)Math.round(2*rayon);
	  int angdep=(int)Math.round(angledep*180/Math.PI);
	  int angarc=(int)Math.round(angle*180/Math.PI);
	  g.setColor(elementColor);
          g.drawArc((int)Math.round(centre.getAbscisse()-rayon),(int)Math.round(centre.getOrdonnee()-rayon),dia,dia,angdep,angarc);           
        // Extra thickness is drawn as concentric arcs one pixel inside and outside, plus two
        // pixels for thickness 3.
        if (elementThick>1) {
          g.drawArc((int)Math.round(centre.getAbscisse()-rayon+1),(int)Math.round(centre.getOrdonnee()-rayon+1),dia-2,dia-2,angdep,angarc);
          g.drawArc((int)Math.round(centre.getAbscisse()-rayon-1),(int)Math.round(centre.getOrdonnee()-rayon-1),dia+2,dia+2,angdep,angarc);   
          }
        if (elementThick>2) {
          g.drawArc((int)Math.round(centre.getAbscisse()-rayon+2),(int)Math.round(centre.getOrdonnee()-rayon+2),dia-4,dia-4,angdep,angarc);
          g.drawArc((int)Math.round(centre.getAbscisse()-rayon-2),(int)Math.round(centre.getOrdonnee()-rayon-2),dia+4,dia+4,angdep,angarc);   
          }
         } 
  } // drawElement()
  
 
  public boolean dansElement(int x,int y) {
    boolean secteur=false;
    double distTest=centre.distance(x,y);
    double angTest=centre.angle2(x,y,a.getAbscisse(),a.getOrdonnee());
    // For a negative sweep, the test angle is shifted by a full turn before comparing.
    if (angle>0) {
       if (angTest<angle) secteur=true; }
    else 
       if (angTest-(2*Math.PI)>angle) secteur=true; 
           
    // A hit is any point within 5 pixels of the radius and inside the swept sector.
    if ((distTest<=(rayon+5))&&(distTest>=(rayon-5))&&(secteur))
    return true;
    else return false; 
    }

  public void translation(int xdepart,int ydepart, int xfin,int yfin) {
    double x = xfin - xdepart;
	double y = yfin - ydepart;

	centre.setAbscisse(centre.getAbscisse()+x);
	centre.setOrdonnee(centre.getOrdonnee()+y);
    a.setAbscisse(a.getAbscisse()+x);
    a.setOrdonnee(a.getOrdonnee()+y);
    b.setAbscisse(b.getAbscisse()+x);
    b.setOrdonnee(b.getOrdonnee()+y);
    c.setAbscisse(c.getAbscisse()+x);
    c.setOrdonnee(c.getOrdonnee()+y);
	
	}      
}
