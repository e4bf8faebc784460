/*
 * Builds the objects of a saved macro construction from the objects the user selected, appending
 * them to the figure's object list and linking them in its dependency lists. The macro description
 * held in methodesMacro is a set of counts plus a token list. The token list starts with the type
 * codes of the initial objects, then holds one construction step per code, each followed by five
 * numeric parameters and 1-based operand references. initialisation reorders and expands the
 * selected objects into objetsInitiaux, then dispatches each step to a construction method. Each
 * construction method reads its parameters through lectureParametresConstruction, builds one
 * element and hands it to finOperation, which appends it to objetsInitiaux so later steps can
 * refer to it, adds it to the figure and records its dependencies.
 */
import java.awt.Color;
import java.util.Vector;

class G_Macro
{
/**
 * Token list of the chosen construction mode: the initial type codes first, then each step as a
 * code, five numbers and its operand references.
 */
private Vector objetsComposantMacro; 
/**
 * Working list that operand references index into: the expanded initial elements first, then each
 * element created by the macro in creation order.
 */
protected Vector objetsInitiaux;
/**
 * Per initial object, as a numeric string, how many defining sub-elements are inserted in front of
 * it during expansion.
 */
private Vector csObjetsInitiaux;
/**
 * Parallel to objetsInitiaux over its expanded initial part: the index in the figure's object list
 * of each element, or 0 for a placeholder.
 */
private Vector indobjetsInitiaux;
/**
 * Raw macro description, read in groups of five entries: initial count, count of dependency slots
 * to add, final count, csObjetsInitiaux vector, token vector.
 */
private Vector methodesMacro;
/**
 * indep is the index in the figure's list of the first object this macro creates; indcree is the
 * index the next created object will take; nbElementsInitiaux is the size of the expanded initial
 * part of objetsInitiaux.
 */
private int nbObjetsInitiaux,nbElementsInitiaux,indep,indcree;
public int nbObjetsFinaux; public int nbObjetsFinauxAConstruire;
String nom;
/**
 * mth, mth1, mth2, cn and vn hold the five parameters of the step being built, overwritten by each
 * call to lectureParametresConstruction.
 */
private int mth;
private int mth1,cn,vn;private long mth2;
private Color couleur;
private boolean visible=true;
/**
 * Filled in pairs per step: a position in objetsInitiaux as a string, then the vector of 0-based
 * operand positions.
 */
Vector numeroObjet;

public G_Macro(String s, Vector v)
 {
 nom=s;methodesMacro=v;
 }

/**
 * Kinds handled as two-point lines, whose defining points are read through the G_Droite fields
 * origine and extremite.
 */
private boolean EstDroite(G_Element go)
 {
 if (go.inClass("G_Droite") || go.inClass("G_DemiDroite") || go.inClass("G_Segment") || go.inClass("G_Vecteur"))
   return true;
 return false;
 }

/**
 * Kinds handled as lines with a direction, cast to G_DroiteAvecDirection, which the code treats as
 * a G_Droite (see the point-on-object case).
 */
private boolean EstDroiteAvecDirection(G_Element go)
 {
 if (go.inClass("G_DroiteAvecDirection") || go.inClass("G_DemiDroiteAvecDirection") || go.inClass("G_Perpendiculaire") || go.inClass("G_Parallele")
  || go.inClass("G_Bissectrice")	|| go.inClass("G_Mediatrice"))
   return true;
 return false;
 }

public void initialisation(Vector objetsInitiaux, Vector indobjetsInitiaux, Vector objets, Vector dependances)
 {// numeroObjet contiendra les numeros des objets a construire pour constuire un objet
 numeroObjet=new Vector();
 int j=0,nb=0;
 this.objetsInitiaux=objetsInitiaux; this.indobjetsInitiaux=indobjetsInitiaux;
 // With several modes, the entries are scanned five at a time and the first group whose initial
 // count equals the number of selected objects is used; if none matches, the fields keep their
 // previous values.
 if (methodesMacro.size()>4) // alors il y a plusieurs modes de construction de la macro
  {// on va chercher le mode de construction qui marche
  int c=methodesMacro.size()/5;
  for (int i=0;i<c;i++)
   if (Integer.parseInt((String)methodesMacro.elementAt(5*i))==objetsInitiaux.size())
    {
    nbObjetsInitiaux=Integer.parseInt((String)methodesMacro.elementAt(5*i));
    nb=Integer.parseInt((String)methodesMacro.elementAt(5*i+1));
    nbObjetsFinaux=Integer.parseInt((String)methodesMacro.elementAt(5*i+2));
    csObjetsInitiaux=(Vector)methodesMacro.elementAt(5*i+3);
    objetsComposantMacro=(Vector)methodesMacro.elementAt(5*i+4);
    // Setting i to c ends the loop after the first matching group.
    i=c; // pour sortir de la boucle
	} 
  }
 else
  {
  nbObjetsInitiaux=Integer.parseInt((String)methodesMacro.elementAt(0));
  nb=Integer.parseInt((String)methodesMacro.elementAt(1));
  nbObjetsFinaux=Integer.parseInt((String)methodesMacro.elementAt(2));
  csObjetsInitiaux=(Vector)methodesMacro.elementAt(3);
  objetsComposantMacro=(Vector)methodesMacro.elementAt(4);
  }
 // Starts equal to the final count; nothing in this class lowers it.
 nbObjetsFinauxAConstruire=nbObjetsFinaux;
 // One empty dependency list per object this macro will add, so that
 // dependances.elementAt(indcree) in finOperation lines up with the new object's slot in objets;
 // this requires dependances to be parallel to objets on entry.
 for (int i=0;i<nb;i++)
  dependances.addElement(new Vector());
 // Created objects go to the end of objets, so the first one lands at the current size.
 indep=objets.size();indcree=indep;
// on verifie que les objets initiaux sont bien dans l'ordre donne, sinon, on les replace
 if (nbObjetsInitiaux>1) // plus d'un objet
  {
  // For each expected type code, finds the first selected object at or after i with that type and
  // swaps the two, keeping indobjetsInitiaux parallel. Example: selection [Seg, Pt] against codes
  // [Pt, Seg] gives p=1 at i=0, so the two are exchanged.
  for (int i=0;i<nbObjetsInitiaux;i++)
   {
   String s=(String)objetsComposantMacro.elementAt(i);
   int p=i;
   while (!s.equals(((G_Element)objetsInitiaux.elementAt(p)).typeUS))
    {
	p++;
	if (p>nbObjetsInitiaux)
	 System.out.println("Probleme lors du reordonnement des objets initiaux (j>nbObjet)");
	}
   if (i!=p) // l'objet est mal place
    {
    G_Element go1=(G_Element)objetsInitiaux.elementAt(i);
    G_Element go2=(G_Element)objetsInitiaux.elementAt(p);
    Integer i1=(Integer)indobjetsInitiaux.elementAt(i);
    Integer i2=(Integer)indobjetsInitiaux.elementAt(p);
    // Removing p before i keeps index i valid, since p is larger; the inserts then put go2 at i
    // and go1 back at p.
    objetsInitiaux.removeElementAt(p); objetsInitiaux.removeElementAt(i);
	indobjetsInitiaux.removeElementAt(p);indobjetsInitiaux.removeElementAt(i);
    objetsInitiaux.insertElementAt(go2,i); objetsInitiaux.insertElementAt(go1,p);
	indobjetsInitiaux.insertElementAt(i2,i); indobjetsInitiaux.insertElementAt(i1,p);
    }
   }
  }
 // Expansion: for each initial object, inserts its sub-elements in front of it, so the list
 // becomes each object's defining points followed by the object. j always points at the object
 // being expanded, which shifts right by one with each insert.
 for (int i=0;i<nbObjetsInitiaux;i++)
  {
  for (int k=0;k<Integer.parseInt((String)csObjetsInitiaux.elementAt(i));k++)
   {
   // The first matching branch wins, and the point-carrying circle is tested before the plain
   // circle: its centre is inserted for k=0 and its point for any other k.
   if (((G_Element)objetsInitiaux.elementAt(j)).inClass("G_CercleAvecPoint"))
    {
	G_Element ge=null; if (k==0) ge=((G_CercleAvecPoint)objetsInitiaux.elementAt(j)).centre;else ge=((G_CercleAvecPoint)objetsInitiaux.elementAt(j)).point;
    objetsInitiaux.insertElementAt(ge,j); indobjetsInitiaux.insertElementAt(new Integer(objets.indexOf(ge)),j);
	}
   // traitement prealable pour objet de type cercle sans le point
   else if (((G_Element)objetsInitiaux.elementAt(j)).inClass("G_Cercle"))
    {
    G_Element ge=((G_Cercle)objetsInitiaux.elementAt(j)).centre;
    objetsInitiaux.insertElementAt(ge,j); indobjetsInitiaux.insertElementAt(new Integer(objets.indexOf(ge)),j); 
	}
   else if (EstDroite((G_Element)objetsInitiaux.elementAt(j)))
    {
    // Example: one segment with count 2 gives [origine, Seg], then [origine, extremite, Seg]; j
    // ends at 3, so nbElementsInitiaux is 3 and macro references 1, 2 and 3 name the origin, the
    // end and the segment.
    G_Element ge=null; if (k==0) ge=((G_Droite)objetsInitiaux.elementAt(j)).origine;else ge=((G_Droite)objetsInitiaux.elementAt(j)).extremite;
    objetsInitiaux.insertElementAt(ge,j); indobjetsInitiaux.insertElementAt(new Integer(objets.indexOf(ge)),j);
    }
   else if (EstDroiteAvecDirection((G_Element)objetsInitiaux.elementAt(j)))
    {
    G_Element ge=null; if (k==0) ge=((G_DroiteAvecDirection)objetsInitiaux.elementAt(j)).origine;else ge=((G_DroiteAvecDirection)objetsInitiaux.elementAt(j)).extremite;
    objetsInitiaux.insertElementAt(ge,j); indobjetsInitiaux.insertElementAt(new Integer(objets.indexOf(ge)),j);    
	}
   else if (((G_Element)objetsInitiaux.elementAt(j)).inClass("G_Polygone"))
     {
	 // For a polygon, the k-th inserted element is its vertex k.
	 G_Element ge=((G_Polygone)objetsInitiaux.elementAt(j)).point[k];
     objetsInitiaux.insertElementAt(ge,j); indobjetsInitiaux.insertElementAt(new Integer(objets.indexOf(ge)),j);
     }
   else
    {
    // Kinds with no known sub-elements get a "vide" string so that the positions stay aligned with
    // the macro references; its figure index is recorded as 0.
    objetsInitiaux.insertElementAt("vide",j);indobjetsInitiaux.insertElementAt(new Integer(0),j);
	}
   j++;
   }
   // Steps past the object itself, whose own figure index was already in indobjetsInitiaux before
   // expansion.
   j++;
  }
nbElementsInitiaux=j;

// Scans every token after the initial codes; parameter and operand tokens are numeric strings, so
// only step codes match a branch.
for (int k=nbObjetsInitiaux;k<objetsComposantMacro.size();k++)
 {
 if (objetsComposantMacro.elementAt(k).equals("Cir")) // cercle
   constructionCercle(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Line"))
   constructionDroite(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Biss")) // bissectrice
   constructionBissectrice(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Int")) //intersection
   constructionIntersection(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Pol")) // polygone
   constructionPolygone(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("PBiss")) //mediatrice
   constructionMediatrice(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Mid")) //milieu
   constructionMilieu(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Par")) //parallele
   constructionParallele(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Perp")) // perpendiculaire
   constructionPerpendiculaire(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Pt/"))
   constructionPointSurObjet(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Ray"))
   constructionDemiDroite(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Seg"))
   constructionSegment(objets,dependances,k);
 else  if (objetsComposantMacro.elementAt(k).equals("Vec"))
   constructionVecteur(objets,dependances,k);
 else if ((objetsComposantMacro.elementAt(k).equals("Sym")) || (objetsComposantMacro.elementAt(k).equals("Refl")))
   constructionSymetrie(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Tr"))
   constructionTriangle(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Tran"))
   constructionTranslation(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Line"))
   constructionDroite(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Arc"))
   constructionArc(objets,dependances,k);
 else if (objetsComposantMacro.elementAt(k).equals("Inv"))
   constructionInversion(objets,dependances,k);
 }
}

/**
 * Angle bisector from three point operands; the second operand is passed first to G_Bissectrice.
 */
private void constructionBissectrice(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  G_Point p1[]=new G_Point[3];
  // Each operand is a 1-based reference turned into a position in objetsInitiaux; k advances past
  // each one, so finOperation receives the index after the last operand.
  for (int i=0;i<3;i++)
   {
   int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
   v.addElement(String.valueOf(j));
   p1[i]=(G_Point)objetsInitiaux.elementAt(j);
   k++;
   }
  G_Bissectrice g=new G_Bissectrice(p1[1],p1[0],p1[2]);
  // Records the position just before the new element is appended by finOperation.
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Bissectrice dans Macro : Fichier non conforme !");}
 }

private void constructionCercle(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1; v.addElement(String.valueOf(j));
  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  G_Element g;
  // With cn equal to 1 a circle is made from the centre alone with a fixed radius of 10.0;
  // otherwise a second operand gives a point on the circle.
  if (cn==1) // non pris en compte car non utilise dans la version actuelle
   {System.out.println("Cercle cn == 1 pas traite dans la version actuelle"); g=new G_Cercle(p1,10.0); }
  else
    {
    j=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1; v.addElement(String.valueOf(j));
    G_Point p2=(G_Point)objetsInitiaux.elementAt(j);
    g=new G_CercleAvecPoint(p1,p2);
    // A circle through a constrained point is made not draggable.
    if (p2.contrainte)
	 g.dragable=false;
	}
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Cercle dans Macro : Fichier non conforme !");}
 }

/**
 * Arc through three point operands, in the order they are referenced.
 */
private void constructionArc(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1; v.addElement(String.valueOf(j));
  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  j=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1; v.addElement(String.valueOf(j));
  G_Point p2=(G_Point)objetsInitiaux.elementAt(j);
  j=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1; v.addElement(String.valueOf(j));
  G_Point p3=(G_Point)objetsInitiaux.elementAt(j);
  G_Element g=new G_Arc(p1,p2,p3);
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Arc dans Macro : Fichier non conforme !");}
 }

/**
 * Inversion of a point operand in a circle operand; the second reference must be a circle or the
 * cast fails and the step is skipped.
 */
private void constructionInversion(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1; v.addElement(String.valueOf(j));
  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  j=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1; v.addElement(String.valueOf(j));
  G_Cercle c=(G_Cercle)objetsInitiaux.elementAt(j);
  G_Element g=new G_Inversion(p1,c);
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Inversion dans Macro : Fichier non conforme !");}
 }

private void constructionDemiDroite(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  // Operand references are kept 1-based here and reduced by one at each use.
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k));
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k));

  G_Point p1=(G_Point)objetsInitiaux.elementAt(j-1);
  G_Point p2=(G_Point)objetsInitiaux.elementAt(j1-1);
  G_Element g=new G_DemiDroite(p1,p2,"");

  v.addElement(String.valueOf(j-1));
  v.addElement(String.valueOf(j1-1));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Demi-Droite dans Macro : Fichier non conforme !");}
 }

private void constructionDroite(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k));
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k));

  G_Point p1=(G_Point)objetsInitiaux.elementAt(j-1);
  G_Point p2=(G_Point)objetsInitiaux.elementAt(j1-1);
  G_Element g=new G_Droite(p1,p2,"");

  v.addElement(String.valueOf(j-1));
  v.addElement(String.valueOf(j1-1));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Droite dans Macro : Fichier non conforme !");}
 }

/**
 * Intersection of two operands; the kinds of the two objects pick the constructor, and mth2
 * carries which side of a polygon, or which of two points, is meant.
 */
private void constructionIntersection(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int objet1=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
  int objet2=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;
  v.addElement(String.valueOf(objet1)); v.addElement(String.valueOf(objet2));
  G_Element g;
  G_Element e1=(G_Element)objetsInitiaux.elementAt(objet1);
  // A polygon first operand is cut along one side, a segment from vertex k to vertex k+1, or from
  // the last vertex back to vertex 0.
  if (e1.inClass("G_Polygone"))
   {
   G_Polygone pol=(G_Polygone)objetsInitiaux.elementAt(objet1);
   G_Element e2=(G_Element)objetsInitiaux.elementAt(objet2);
   if (e2.inClass("G_Polygone"))
     {
	 G_Polygone pol2=(G_Polygone)e2;
	 // mth2 packs two side indices: the low 7 bits for the first polygon and bits 8 to 14 for the
	 // second. Example: mth2=513 gives k1=1 and k2=2.
	 int k1=(int)mth2&127;
	 int k2=(int)(mth2>>8)&127;
       g=new G_IntersectionPolygone(pol,pol2,k1,k2); 
	 }
   else
    {
	G_Segment c1cote;
	if (e2.inClass("G_Cercle"))
	 {
     G_Cercle c2=(G_Cercle)e2; int k1=(int)mth2 & 127;
     // Example: for a triangle, k1=2 is the last vertex, so the side runs from point[2] back to
     // point[0].
     if (k1==pol.point.length-1) c1cote=new G_Segment(pol.point[k1],pol.point[0],"");else c1cote=new G_Segment(pol.point[k1],pol.point[k1+1],"");
	 g=new G_IntersectionCercle(c1cote,c2,mth2); 
	 }
	else if (EstDroite((G_Element)objetsInitiaux.elementAt(objet2)))
	 {
     G_Droite d=(G_Droite)objetsInitiaux.elementAt(objet2);
     // Here mth2 itself is the side index, and the pre-increment also changes the stored mth2
     // field.
     if (mth2==pol.point.length-1) c1cote=new G_Segment(pol.point[(int)mth2],pol.point[0],"");else c1cote=new G_Segment(pol.point[(int)mth2],pol.point[(int)++mth2],"");
	 g=new G_Intersection(d,c1cote); 
	 }
	else 
	 {
     G_DroiteAvecDirection d=(G_DroiteAvecDirection)objetsInitiaux.elementAt(objet2);
     if (mth2==pol.point.length-1) c1cote=new G_Segment(pol.point[(int)mth2],pol.point[0],"");else c1cote=new G_Segment(pol.point[(int)mth2],pol.point[(int)++mth2],"");
	 g=new G_Intersection(d,c1cote);
	 }
	}
   }
 else if (e1.inClass("G_Cercle")) // les 2 objets sont des cercles
  {
  G_Cercle c1=(G_Cercle)objetsInitiaux.elementAt(objet1);
  G_Cercle c2=(G_Cercle)objetsInitiaux.elementAt(objet2);
  // The full mth2 is passed on to choose between the crossing points of the two circles; the
  // result is made not draggable.
  g=new G_IntersectionCerCercle(c1,c2,mth2);g.dragable=false;
  }
 else
  {
  G_Droite d1;
  // A line with a direction is tested first so that it is cast to its own type before being used
  // as a G_Droite.
  if (EstDroiteAvecDirection(((G_Element)objetsInitiaux.elementAt(objet1))))
   d1=(G_DroiteAvecDirection)objetsInitiaux.elementAt(objet1);
  else
   d1=(G_Droite)objetsInitiaux.elementAt(objet1);
  G_Element e2=(G_Element)objetsInitiaux.elementAt(objet2);
  if (e2.inClass("G_Cercle"))
   {
   G_Cercle c2=(G_Cercle)e2;
   // With cn equal to 3 a third operand, a point, is read and added to the operand list before the
   // circle intersection is built with it.
   if (cn==3)
    {
	int l=Integer.parseInt((String)objetsComposantMacro.elementAt(++k));
	v.addElement(String.valueOf(l-1));
    G_Point p1=(G_Point)objetsInitiaux.elementAt(l-1);
    g=new G_IntersectionCercle(d1,c2,p1,mth2);
	}
   else
    g=new G_IntersectionCercle(d1,c2,mth2);
   }
  else if (e2.inClass("G_Polygone")) 
   {
   G_Polygone polygone=(G_Polygone)objetsInitiaux.elementAt(objet2);
   G_Segment c;
   // For a line and a polygon, the side index comes from bits 8 to 14 of mth2, the slot of the
   // second operand.
   int k1=(int)(mth2>>8) & 127;
   if (k1==polygone.point.length-1) c=new G_Segment(polygone.point[k1],polygone.point[0],"");else c=new G_Segment(polygone.point[k1],polygone.point[k1+1],"");
   g=new G_Intersection(d1,c);
   }
  else
    {
	G_Droite d2=(G_Droite)objetsInitiaux.elementAt(objet2);
	g=new G_Intersection(d1,d2);
	}
  }
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Intersection dans Macro : Fichier non conforme !"+indice);}
 }

/**
 * Perpendicular bisector: with cn equal to 1 the single operand is a segment or a polygon side,
 * chosen by the value of mth2; otherwise two point operands are read.
 */
private void constructionMediatrice(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1; v.addElement(String.valueOf(j));
  G_Mediatrice g;
  if (cn==1)// mediatrice d'un segment  ou  d'un polygone
   {
    G_Element element=(G_Element)objetsInitiaux.elementAt(j);
	if (element.inClass("G_Polygone"))
    {
	G_Polygone polygone=(G_Polygone)element;
	// Same side rule as in the intersection: from vertex mth2 to the next vertex, wrapping to
	// vertex 0 after the last.
	if (mth2==polygone.point.length-1) g=new G_Mediatrice(polygone.point[(int)mth2],polygone.point[0]);else g=new G_Mediatrice(polygone.point[(int)mth2],polygone.point[(int)++mth2]);
	}
   else
    {
    G_Segment s=(G_Segment)objetsInitiaux.elementAt(j);
	g=new G_Mediatrice(s.origine,s.extremite);
	}
   }
  else
   {//sur un ensemble de 2 points
  G_Point  p1=((G_Point)objetsInitiaux.elementAt(j));
  j=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1; v.addElement(String.valueOf(j));
  G_Point  p2=(G_Point)objetsInitiaux.elementAt(j);
  g=new G_Mediatrice(p1,p2);
  }
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Mediatrice dans Macro : Fichier non conforme !");}
 }

private void constructionMilieu(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1; v.addElement(String.valueOf(j));
  G_Milieu g;
  // Midpoint follows the same rule as the perpendicular bisector: with cn equal to 1 one segment,
  // line or polygon side, otherwise two points.
  if (cn==1)// milieu d'un segment ou d'un polygone
   {
    G_Element element=(G_Element)objetsInitiaux.elementAt(j);
	if (element.inClass("G_Polygone"))
    {
	G_Polygone polygone=(G_Polygone)element;
	if (mth2==polygone.point.length-1) g=new G_Milieu(polygone.point[(int)mth2],polygone.point[0]);else g=new G_Milieu(polygone.point[(int)mth2],polygone.point[(int)++mth2]);
	}
   else
    {
    G_Droite s=(G_Droite)objetsInitiaux.elementAt(j);
	g=new G_Milieu(s.origine,s.extremite);
	}
   }
  else // milieu de 2 points
    {
	G_Point pa,pb;
  pa=((G_Point)objetsInitiaux.elementAt(j));
  j=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1; v.addElement(String.valueOf(j));
  pb=(G_Point)objetsInitiaux.elementAt(j);
  g=new G_Milieu(pa,pb);
  }
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Milieu dans Macro : Fichier non conforme !");}
 }

/**
 * Parallel through the first operand, a point, to the second operand, a polygon side or a line.
 */
private void constructionParallele(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;  // permet de preciser le point de passage
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;

  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  G_Parallele g;
  G_Element element=(G_Element)objetsInitiaux.elementAt(j1);
  if (element.inClass("G_Polygone"))
	{
    G_Polygone polygone=(G_Polygone)element;
	// The side index is mth2 shifted right by 8, reduced modulo 127. Example: mth2=513 gives 2, so
	// the side from point[2] to point[3], or to point[0] if 2 is the last vertex.
	int i1=(int)((mth2>>8)%127);
	G_Segment s;
	if (i1==polygone.point.length-1) s=new G_Segment(polygone.point[i1],polygone.point[0],"");
	else s=new G_Segment(polygone.point[i1],polygone.point[i1+1],"");
    g=new G_Parallele(p1,s);
	}
   else
    {
	G_Droite s=(G_Droite)objetsInitiaux.elementAt(j1);
    g=new G_Parallele(p1,s);
	}
  v.addElement(String.valueOf(j)); v.addElement(String.valueOf(j1));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Parallele dans Macro : Fichier non conforme !");}
 }

private void constructionPerpendiculaire(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int i1=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1; // permet de preciser le point de passage
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;
  G_Point p1=(G_Point)objetsInitiaux.elementAt(i1);
  G_Perpendiculaire g;
  G_Element element=(G_Element)objetsInitiaux.elementAt(j);
  if (element.inClass("G_Polygone"))
  {
  G_Polygone polygone=(G_Polygone)element;
  // Side index read as in the parallel case, from mth2 shifted right by 8 modulo 127.
  G_Segment s;int cote=(int)((mth2>>8)%127);
  if (cote==polygone.point.length-1) s=new G_Segment(polygone.point[cote],polygone.point[0],"");else  s=new G_Segment(polygone.point[cote],polygone.point[cote+1],"");
  g=new G_Perpendiculaire(p1,s);
  }
 else if (((G_Element)objetsInitiaux.elementAt(j)).inClass("G_DroiteAvecDirection"))
   {
   G_DroiteAvecDirection d=(G_DroiteAvecDirection)objetsInitiaux.elementAt(j);
   g=new G_Perpendiculaire(p1,d);
   }
  else // objet droite non droiteavecdirection
   {
   G_Droite s=(G_Droite)objetsInitiaux.elementAt(j);
   g=new G_Perpendiculaire(p1,s);
   }
  v.addElement(String.valueOf(i1));v.addElement(String.valueOf(j));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Perpendiculaire dans Macro : Fichier non conforme !");}
 }

/**
 * Creates a free point bound to a circle or a line operand, placed at a starting spot on that
 * object.
 */
private void constructionPointSurObjet(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int i1=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
  v.addElement(String.valueOf(i1));
 // The position recorded here is the size before appending, and it is written even when no point
 // ends up being created.
 numeroObjet.addElement(String.valueOf(objetsInitiaux.size()));
 numeroObjet.addElement(v);
  G_Element element=(G_Element)objetsInitiaux.elementAt(i1); 
  if (element.inClass("G_Cercle"))
   {
   G_Cercle c=(G_Cercle)objetsInitiaux.elementAt(i1);
   // The starting spot is the rightmost point of the circle: centre x plus the radius, same y.
   G_Point p=new G_Point(c.centre.x+c.rayon,c.centre.y);
   p.setContrainte(c);
   finOperation(objets,dependances,v,p,k);      
   }
  else if (element.inClass("G_DroiteAvecDirection"))
   {
   G_Droite s=(G_DroiteAvecDirection)objetsInitiaux.elementAt(i1);
   // Moves 50 units left from the origin and follows the line's slope dy/dx for the y offset, so
   // the point lies on the line.
   double x=s.origine.getAbscisse()-50.0;double y=s.origine.getOrdonnee()-50*s.dy/s.dx;
   G_Point p=new G_Point(x,y);
   p.setContrainte(s);
   finOperation(objets,dependances,v,p,k);
   }
  else if (element.inClass("G_Droite") || element.inClass("G_Segment"))
   {
   G_Droite s=(G_Droite)objetsInitiaux.elementAt(i1);
   // Lines and segments start the point at the midpoint of their two defining points.
   double x=(s.origine.getAbscisse()+s.extremite.getAbscisse())/2d;
   double y=(s.origine.getOrdonnee()+s.extremite.getOrdonnee())/2d;
   G_Point p=new G_Point(x,y);
   p.setContrainte(s);
   finOperation(objets,dependances,v,p,k);
   }
  else System.out.println("Point sur objet avec objet non traite : "+objetsInitiaux.elementAt(i1));
  }
 catch (Exception e) {System.out.println("Point sur objet dans Macro : Fichier non conforme !");}
 }

private void constructionPolygone(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  // cn gives the number of vertices; the next cn references are read as points.
  G_Point p[]=new G_Point[cn];
  for (int i=0;i<cn;i++)
   {
   int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
   v.addElement(String.valueOf(j));
   p[i]=(G_Point)objetsInitiaux.elementAt(j);
   k++;
   }
  G_Element g=new G_Polygone(p,"");
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Polygone dans Macro : Fichier non conforme !");}
 }

private void constructionSegment(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;
  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  G_Point p2=(G_Point)objetsInitiaux.elementAt(j1);
  G_Element g=new G_Segment(p1,p2,"");
  v.addElement(String.valueOf(j));
  v.addElement(String.valueOf(j1));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Segment dans Macro : Fichier non conforme !");}
 }

private void constructionVecteur(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;

  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  G_Point p2=(G_Point)objetsInitiaux.elementAt(j1);
  G_Element g=new G_Vecteur(p1,p2,"");

  v.addElement(String.valueOf(j));
  v.addElement(String.valueOf(j1));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Vecteur dans Macro : Fichier non conforme !");}
 }

/**
 * Symmetric image of the first operand, a point, through the second operand: a point, a line
 * rebuilt from its two defining points, or a line with a direction passed as it is.
 */
private void constructionSymetrie(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;
  v.addElement(String.valueOf(j));
  v.addElement(String.valueOf(j1));
 numeroObjet.addElement(String.valueOf(objetsInitiaux.size()));
 numeroObjet.addElement(v);
  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  G_Element g;
  // If the second operand matches none of these kinds, no element is created although numeroObjet
  // has already been written.
  if (((G_Element)objetsInitiaux.elementAt(j1)).inClass("G_Point")) // symetrie d'un point
   {
   G_Point p2=(G_Point)objetsInitiaux.elementAt(j1);
   g=new G_Symetrie(p1,p2);
   finOperation(objets,dependances,v,g,k);
   }
  else if (((G_Element)objetsInitiaux.elementAt(j1)).inClass("G_Droite")) //symetrie oblique
    {
    G_Point p2=((G_Droite)objetsInitiaux.elementAt(j1)).origine;
    G_Point p3=((G_Droite)objetsInitiaux.elementAt(j1)).extremite;
    G_Droite achercher=new G_Droite(p2,p3,"");
    g=new G_Symetrie(p1,achercher);
    finOperation(objets,dependances,v,g,k);
	}
  else if (((G_Element)objetsInitiaux.elementAt(j1)).inClass("G_DroiteAvecDirection")) //symetrie oblique
    {
    G_Droite d=(G_Droite)objetsInitiaux.elementAt(j1);
    g=new G_Symetrie(p1,d);
    finOperation(objets,dependances,v,g,k);
    }
  }
 catch (Exception e) {System.out.println("Symetrie dans Macro : Fichier non conforme !");}
 }

private void constructionTriangle(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;
  int j2=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;
  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  G_Point p2=(G_Point)objetsInitiaux.elementAt(j1);
  G_Point p3=(G_Point)objetsInitiaux.elementAt(j2);
  G_Element g=new G_Triangle(p1,p2,p3,"");
  v.addElement(String.valueOf(j));
  v.addElement(String.valueOf(j1));
  v.addElement(String.valueOf(j2));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Triangle dans Macro : Fichier non conforme !");}
 }

/**
 * Translation of a point by a segment operand, which must be a G_Segment or the cast fails and the
 * step is skipped.
 */
private void constructionTranslation(Vector objets, Vector dependances, int indice) 
 {
 try
  {
  Vector v=new Vector();
  int k=lectureParametresConstruction(indice);
  int j=Integer.parseInt((String)objetsComposantMacro.elementAt(k))-1;
  int j1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k))-1;
  G_Point p1=(G_Point)objetsInitiaux.elementAt(j);
  G_Segment s=(G_Segment)objetsInitiaux.elementAt(j1);
  G_Element g=new G_Translation(p1,s,"");

  v.addElement(String.valueOf(j));
  v.addElement(String.valueOf(j1));
  numeroObjet.addElement(String.valueOf(objetsInitiaux.size()-1));
  numeroObjet.addElement(v);
  finOperation(objets,dependances,v,g,k);
  }
 catch (Exception e) {System.out.println("Translation dans Macro : Fichier non conforme !");}
 }

private void creerElement(Vector objets, G_Element go)
 {
 objets.addElement(go);
 }

private void finOperation(Vector objets, Vector dependances, Vector v, G_Element g, int indice)
 {
 String chaine;
 // A zero value of mth1 hides the created element.
 if (mth1==0) 
   g.visible=false;
 // Appending to objetsInitiaux makes the element reachable by later steps at position
 // nbElementsInitiaux plus its creation rank.
 objetsInitiaux.addElement(g);
 creerElement(objets,g);
 for (int i=0;i<v.size();i++)
  {
  int j=Integer.parseInt((String)v.elementAt(i));
  // Three letters of the created object's class name after the "G_" prefix, for example "Dro" for
  // G_Droite, used to decide whether to add reciprocal links.
  chaine=objets.elementAt(indcree).getClass().getName().substring(2,5);//créé
  // Operands in the expanded initial part map to figure indices through indobjetsInitiaux; the new
  // object is added to the operand's dependency list.
  if (j<nbElementsInitiaux) // l'objet de départ est initial
    { 
    int j1=(Integer)indobjetsInitiaux.elementAt(j);
	Vector w=(Vector)dependances.elementAt(j1);
    w.addElement(new Integer(indcree)); dependances.setElementAt(w,j1);
	if (lienReciproque(chaine))
	 {
     w=(Vector)dependances.elementAt(indcree);
     w.addElement(new Integer(j1));
     dependances.setElementAt(w,indcree);
	 }
	}
  else
    { 
    // An operand created by this macro sits at the same rank in both lists, so its figure index is
    // j+indep-nbElementsInitiaux. Example: nbElementsInitiaux=3 and indep=10 give 3+10-3=10 for
    // the first created object.
    Vector w=(Vector)dependances.elementAt(j+indep-nbElementsInitiaux); //lecture de l'objet des dependances
    w.addElement(new Integer(indcree)); dependances.setElementAt(w,j+indep-nbElementsInitiaux);
	if (lienReciproque(chaine))
	 {
     w=(Vector)dependances.elementAt(indcree);
     w.addElement(new Integer(j+indep-nbElementsInitiaux));
     dependances.setElementAt(w,indcree);
	 }
	}
  }
 // Advances only after the element has been appended, keeping indcree equal to the figure index of
 // the next created object.
 indcree++;
 }

/**
 * True for the kinds, named by three letters of their class name, whose operands are also
 * recorded in their own dependency list.
 */
private boolean lienReciproque(String chaine)
 {
 // Absent here are, among others, intersections, bisectors, parallels, perpendiculars and points,
 // whose links are recorded only in their operands' lists.
 return (chaine.equals("Dro")) || (chaine.equals("Seg")) ||(chaine.equals("Mil"))
	 || (chaine.equals("Tri")) || (chaine.equals("Pol")) || (chaine.equals("Cer")) || (chaine.equals("Arc")) || (chaine.equals("Inv")) || (chaine.equals("Sym")) || (chaine.equals("Dem")) || (chaine.equals("Vec"));
 }

 /**
  * Reads the five numbers that follow the step code at index i into mth, mth1, mth2, cn and vn,
  * and returns i+6, the index of the first operand reference. Example: a code at 4 gives
  * parameters at 5 to 9 and the first operand at 10.
  */
 private int lectureParametresConstruction(int i)
  {
  int k=i;
  mth=Integer.parseInt((String)objetsComposantMacro.elementAt(++k)); // Plus non utilise lors de la lecture, mais lu pour la bonne lecture des parametres ulterieurs
  mth1=Integer.parseInt((String)objetsComposantMacro.elementAt(++k));
  // mth2 is parsed as an int and widened, so its packed fields must fit in 32 bits.
  mth2=Integer.parseInt((String)objetsComposantMacro.elementAt(++k));cn=Integer.parseInt((String)objetsComposantMacro.elementAt(++k));
  vn=Integer.parseInt((String)objetsComposantMacro.elementAt(++k));
  return ++k;
  }

}
