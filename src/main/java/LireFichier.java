/*
 * Parses a Cabri II figure file read from a URL into geometric element objects appended to the
 * caller's liste, and fills a parallel dependance Vector whose entry at each index records the
 * elements built on that element and, for some types, its parents. The constructor checks the
 * header and sets the pixel scale from the platform. It then reads any macro definitions and walks
 * the element lines, dispatching on each type keyword to a construction method. All parsing shares
 * mutable fields (the current line, tokenizer and token, plus the last label, colours and graphic
 * flags), so each method continues reading where the previous one stopped and the order of token
 * reads carries meaning. Each construction method first calls LectureDesParametres, which consumes
 * the element's numbers, graphic line and constraint line and adds its dependance entry; errors go
 * through Message, which prints each one but opens a window only for the first.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;


class LireFichier  {
	
    
    /**
     * Set by Message after its first window, so later errors in the same load are only printed to
     * the console.
     */
    boolean msgerr=false;
    	
	/**
	 * "Mac" or "Win", set only when the header names MacOS or MS-Windows; cabversion reads it.
	 */
	String cabriversion;		
	
	URL url;
	/**
	 * fichier, st, mot and ligne form the shared parse cursor: the open reader, the tokenizer over
	 * the current line, its last token and the last line read; methods hand over by leaving them
	 * positioned for the next reader.
	 */
	BufferedReader fichier;
	StringTokenizer st;	
	String mot;
	String ligne;
	/**
	 * Current element's name, with the lines of a multi-line name joined by newlines; set to empty
	 * for an unnamed element line.
	 */
	String label;
	/**
	 * Label font family, size, colour and style, filled by lectureParamtresTexte and handed to
	 * initialisationParametresGraphiques.
	 */
	String fontlabel;
	Color colorlabel;
		
	/**
	 * Stroke and fill colours from the last graphic line; a background other than white makes
	 * triangles, polygons and circles filled.
	 */
	Color couleur=Color.black;
	Color couleurFond=Color.white;
	
    /**
     * Set by lectureCaracteristiqueGraphique for the element being read; thick is 1, 2 or 3, and
     * only full lines receive dash and dashtot.
     */
    int typegraf;
    int thick;
    int dash;
    int dashtot;    	

    int sizefontlabel;
    int stylelabel;
    
	/**
	 * Label box: posx and posy come from the name line and are turned into offsets from the
	 * element by lectureParamtresTexte; larg and haut are passed on unchanged.
	 */
	int posx;
	int posy;
	int haut;
	int larg;
	/**
	 * Offset from a file object number to its liste index: object 3 is read at index 0 and object
	 * 7 at index 4.
	 */
	int indiceDeDepart=-3;
	
	/**
	 * File units to pixels: 30 for MacOS figures, 37.8 for Windows ones.
	 */
	double coeff;
	/**
	 * Window origin in pixels; convcoord subtracts it, so a point at these coordinates lands in
	 * the middle of taille.
	 */
	double wcx;
	double wcy;
	
		
	/**
	 * Per-element flags: nomme when the line began with a quoted name, visible and punaise from
	 * the graphic line; creerElement applies the last two.
	 */
	boolean nomme=false;  
	boolean visible=true;
	boolean punaise=false;
	
	/**
	 * Filled by LectureDesParametres for each element; cn picks the form of several elements (for
	 * a polygon it is the vertex count) and mdC's low bits select polygon sides in several
	 * methods.
	 */
	int cn;
	int vn;
	long mdC;
	
	/**
	 * Built-in macros first, then those read from the file; executeMacro searches it by nom.
	 */
	Vector lesMacros;	
	String typelem;
	/**
	 * Set by executeMacro when it has already read the following element's line, so the main loop
	 * must not read another.
	 */
	boolean finDeLaMacro=false;
    		
	/**
	 * Number at the start of the current element line; only error messages use it.
	 */
	double n;
    
    /**
     * Screen size, used to place message windows.
     */
    Dimension ecran = Toolkit.getDefaultToolkit().getScreenSize();


		
	/**
	 * Parses the whole file during construction, filling liste and dependance in place; taille is
	 * the drawing area whose centre becomes the figure origin. A header or I/O error ends parsing,
	 * while an error inside one element is reported by its own method and reading goes on with the
	 * next line.
	 */
	public LireFichier(URL file, Vector liste, Vector dependance,Dimension taille) {
		
	  try {
		fichier=new BufferedReader(new InputStreamReader(file.openStream()));
		
		ligne=fichier.readLine();
		// Spaces, commas, colons and double quotes all separate tokens; most later tokenizers use
		// the same set.
		st = new StringTokenizer(ligne," ,:\"");
		if (st.hasMoreTokens()) {
			mot=st.nextToken();
			if (mot.equals("Figure") || mot.equals("FIGURE")) {	
				mot=st.nextToken();
				
				if (mot.equals("CabriII")){
										
					// The token after CabriII is skipped; the next names the platform that saved
					// the file, which fixes coeff.
					mot=st.nextToken();
					mot=st.nextToken();
				
					if (mot.equals("MacOS") ) {
						
						cabriversion="Mac";
						coeff=30;
					}
					else if (mot.equals("MS-Windows")) { 	
						
						cabriversion="Win";
						coeff=37.8;
					}
					else {
						
						Message("Invalid figure : not a MacOS or Windows Cabri II file\n"+file,2,"Invalid figure");
						return;
					}	
					// One line is skipped; the first token of the next tells whether macro
					// definitions ("Used") or the window line come next.
					ligne=fichier.readLine();
					ligne=fichier.readLine();
					st=new StringTokenizer(ligne," ,:\"");			
					mot=st.nextToken();
					
					// Built-ins go in before file macros, and executeMacro runs the first macro
					// whose name matches, so a file macro named like a built-in is never used.
					MacrosIntegrees();
							
					if (mot.equals("Used")) {
						// Two lines lead to the first macro's name line; lectureMacro then
						// consumes every definition before the window line is tokenized.
						ligne=fichier.readLine();
						ligne=fichier.readLine();
						lectureMacro();
						ligne=fichier.readLine();
						st=new StringTokenizer(ligne," ,:\"");			
						mot=st.nextToken();
					}
					
					if (mot.equals("Window")) {
						 		
						// Three tokens precede the window x and one more precedes y; translation 0
						// leaves them as scaled pixel values.
						mot=st.nextToken();
						mot=st.nextToken();
						mot=st.nextToken();
						wcx=convcoord(mot,0.);
						mot=st.nextToken();		
						mot=st.nextToken();
						wcy=convcoord(mot,0.);
					}
				
					// Eight more lines lead to the first element line, which ligne holds when the
					// loop starts.
					for(int i=0;i<8;i++) ligne=fichier.readLine();																					
					
					while (ligne!=null) {
							
						st=new StringTokenizer(ligne," ,:\"");
						
						if (st.hasMoreTokens()) {
							
							
							// A leading quote marks a named element: the name and its label box on
							// this line, the element itself on the next.
							if (ligne.startsWith("\"")) {
										
								
								// With the quote as the only delimiter the whole name returns,
								// spaces included. If nothing follows it the name continues: for
								// "\"Line one" then "two\" 1, 2", the loop appends "two" and stops
								// because " 1, 2" remains.
								mot=st.nextToken("\"");
								label=mot;		
								while (st.countTokens()==0) {
									
									ligne=fichier.readLine();
									st=new StringTokenizer(ligne,"\"");			
									mot=st.hasMoreTokens() ? st.nextToken() : ""; // une ligne vide du texte
									label=label+"\n"+mot;
									
								}
							 		
							 	nomme=true;		
								// Back to the usual delimiters: one token skipped, then the box x
								// and y, one skipped, then width and height.
								mot=st.nextToken(" ,:\"");
								mot=st.nextToken();		
								posx=Integer.parseInt(mot);
								mot=st.nextToken();		
								posy=Integer.parseInt(mot);
								mot=st.nextToken();
								mot=st.nextToken();		
								larg=Integer.parseInt(mot);
								mot=st.nextToken();		
								haut=Integer.parseInt(mot);
										
								// The element proper is on the following line; its leading number
								// goes to n.
								ligne=fichier.readLine();
								if (ligne!=null) {
									st=new StringTokenizer(ligne," ,:\"");			
									mot=st.nextToken();	
									
									n=(new Double(mot)).doubleValue();	
								}								
							}	
							else {
								
								// An unnamed line starts with the element number; a non-number
								// there is either a macro call ("Ma") or a line to pass over, in
								// which case the next line is tokenized instead.
								mot=st.nextToken();	
								label="";
								
								try {
									n=(new Double(mot)).doubleValue();	
									nomme=false;	
								}
								
								catch (NumberFormatException e) {	
									// executeMacro reads its own lines and may leave st empty with
									// finDeLaMacro set.
									if (mot.equals("Ma")) executeMacro(liste,dependance,taille);		
									else {
										ligne=fichier.readLine();
										st=new StringTokenizer(ligne," ,:\"");
									}
								}
							}
								
							// Limits the unsupported-type report to the first unknown keyword on a
							// line.
							int signalerNonSupporte=1;						
							// Each remaining token is taken as a type keyword; construction
							// methods move st on to later lines, so the loop continues over
							// whatever the last line read still holds.
							while(st.hasMoreTokens()) {
									
								mot=st.nextToken();
								// Kept in a field so LectureDesParametres can tell which types
								// record their parents.
								typelem=mot;
								if (mot.equals("Pt") || mot.equals("Pt/"))   constructionPoint(mot,liste,dependance,taille);
								else if (mot.equals("Line") || mot.equals("Seg")  || mot.equals("Ray") || mot.equals("Vec") ) constructionDroite(mot,liste,dependance);
								else if (mot.equals("Tr")) constructionTriangle(liste,dependance);	
								else if (mot.equals("PBiss")) constructionMediatrice(liste,dependance);								
								else if (mot.equals("Perp")) constructionPerpendiculaire(liste,dependance);
								else if (mot.equals("Int")) constructionIntersection(liste,dependance,taille);						
								else if (mot.equals("Cir")) constructionCercle(liste,dependance);
								else if (mot.equals("Arc")) constructionArc(liste,dependance);
								else if (mot.equals("Pol")) constructionPolygone(liste,dependance);
								else if (mot.equals("Par")) constructionParallele(liste,dependance);
								else if (mot.equals("Mid")) constructionMilieu(liste,dependance,taille);
								else if (mot.equals("Biss")) constructionBissectrice(liste,dependance);
								else if (mot.equals("Sym") || mot.equals("Refl")) constructionSymetrie(liste,dependance,taille);
								else if (mot.equals("Inv")) constructionInversion(liste,dependance,taille);
								else if (mot.equals("Tran")) constructionTranslation(liste,dependance,taille);
								
								else {
									if (signalerNonSupporte==1){
										
										signalerNonSupporte=0;
										System.out.println ("Line read"+ligne);
										Message("Geometrical construction not supported in this pre-release  :\n"+mot,2,"Non supported yet");
									}
								}
							}
						}
						
						// When a macro already read the next element line, no line is read and the
						// flag is cleared so that line is parsed on the next pass.
						if (!finDeLaMacro) ligne=fichier.readLine();
						else finDeLaMacro=false;
					}
				
				
				}
				else {
					
					Message("Invalid figure : not a Cabri II file \n"+file,2,"Invalid figure");
					return;
				}
			}
			else {
				
				Message("Invalid figure\n"+file,2,"Invalid figure ");
				return;
			}
		}
		
		else{
			
			Message("Empty Cabri figure file\n"+file,2,"Empty figure file");
			return;
		}
					
		
				
	  }	 
	   	  	
	
	  catch (Exception e) {
		
		// fichier is still null only when opening the stream or building the reader failed, so
		// that case reads as a missing file; other errors show the exception with the token and
		// line being read.
		if (fichier==null) 	Message("Missing Cabri figure file\n"+file,2,"Missing figure file");
		
		else Message(e+"\n"+mot + " " + ligne,2,"Illegal data");
	  }
	  finally {
		// The finally block also runs after the early returns above, so the reader is closed on
		// every path; errors while closing are ignored.
		try { if (fichier!=null) fichier.close(); }
		catch (Exception e) {}
	  }
	}
		
	
	/**
	 * True only when the header named MacOS; lectureParamtresTexte uses it to treat Windows files
	 * differently.
	 */
	public boolean cabversion() {
		
		if (cabriversion.equals("Mac")) return true;
		else return false;
	}
	
	
	
	/**
	 * Appends e after applying the last graphic line's flags; these only set visible or dragable
	 * to false, never to true.
	 */
	private void creerElement(Vector liste,G_Element e) {
	
		
		if (visible==false) e.visible=false;
		if (punaise) e.dragable=false;
		liste.addElement(e);	
		
	}
	
	
	/**
	 * Returns the number times coeff minus translation: with coeff 30, "2.5" and translation 15
	 * the result is 60.
	 */
	private double convcoord(String s,double translation) {
			
		
		// a trailing "_" marks a repeating last digit: extend it to 16 digits
		if  (s.endsWith("_")) {
			
			// For "0.3_", t is "0.3" (3 characters), so the loop adds 13 more '3's for 16
			// characters in all; a leading minus is not counted.
			String t=s.substring(0,s.length()-1);
			StringBuffer chaine=new StringBuffer(t);
			int longueur=t.length();
			if (t.startsWith("-")) longueur--;
			
			for (int i=1;i<17-longueur;i++) chaine.append(chaine.charAt(chaine.length()-1));
			
			s=chaine.toString();
		}		
		return (new Double(s).doubleValue()*coeff-translation);
	}
		
	
		
	/**
	 * Builds a free point ("Pt") or a point on an object ("Pt/") at pixel coordinates centred in
	 * taille.
	 */
	private void constructionPoint(String typePoint,Vector liste,Vector dependance,Dimension taille) {
				
		double x=0;
		double y=0;	
		int numconstrainte=0;			
		
	try {
						
		LectureDesParametres(dependance);	
			
		mot=st.nextToken();
					
		// With one parent the first token is that object's number, and the coordinates follow
		// after two more tokens.
		if (cn==1) {
				
			numconstrainte=Integer.parseInt(mot);
			mot=st.nextToken();
			mot=st.nextToken();
		}
			
				
		// Integer division centres the origin: width 401, coeff 30, wcx 0 and token "1" give x =
		// 30 + 200 = 230. y is negated so larger file values go up the screen.
		x=convcoord(mot,wcx)+(taille.width-1)/2;
		mot=st.nextToken();
		y=-convcoord(mot,wcy)+(taille.height-1)/2;
		
		
					
		G_Point e=new G_Point(x,y,label,couleur,typegraf);
					
		if (cn==1) {
					
			// The parent must already be in liste, so a constraining object has to appear earlier
			// in the file.
			e.setContrainte((G_Element)liste.elementAt(indiceDeDepart+numconstrainte));
		}
					
		// contrainte is also checked by constructionCercle, which makes a circle through such a
		// point non-draggable.
		if (typePoint.equals("Pt/"))  e.contrainte=true;
			
		if (nomme) {
		
			e.etiquette=true;	
			lectureParamtresTexte(e,x,y,taille);
		}
		
		creerElement(liste,e);				
	}				
				
	catch(Exception e) {
		
		Message("Point ("+typePoint+") "+n+" not supported form\n ("+e+")",2,"Illegal point");
	}	
				
	}	
				
	
	/**
	 * Reflection ("Sym" or "Refl") about a centre point of a point, a line or a ray; a second
	 * object of any other class produces no element.
	 */
	private void constructionSymetrie(Vector liste,Vector dependance,Dimension taille) {
		
		
	try {
					
		LectureDesParametres(dependance);	
		
		mot=st.nextToken();			
		int index=Integer.parseInt(mot);
		G_Point centre=(G_Point)liste.elementAt(indiceDeDepart+index);
		
			
		mot=st.nextToken();			
		index=Integer.parseInt(mot);
		// The second object's class picks the variant; rays are tested before plain lines.
		if (((G_Element)liste.elementAt(indiceDeDepart+index)).inClass("G_Point")) {
			
			G_Symetrie e=new G_Symetrie(centre,
										(G_Point)liste.elementAt(indiceDeDepart+index),
											 label,couleur,typegraf);					
			e.setElementColor(couleur);
			e.setLabel(label);
			
			if (nomme) {
	
				e.etiquette=true;	
				lectureParamtresTexte(e,e.x,e.y,taille);
			}	
			creerElement(liste,e);
		}		
		
		else if ( ( (G_Element)liste.elementAt(indiceDeDepart+index)).inClass("G_DemiDroiteAvecDirection") || ( (G_Element)liste.elementAt(indiceDeDepart+index)).inClass("G_DemiDroite")) {	
			
			 
			// A ray is reflected as the full unlabeled line through its origin and extremite.
			G_Point a=((G_Droite)liste.elementAt(indiceDeDepart+index)).origine;
			G_Point b=((G_Droite)liste.elementAt(indiceDeDepart+index)).extremite;
			G_Droite droite=new G_Droite(a,b,"");
			G_Symetrie e=new G_Symetrie(centre,droite,label,couleur,typegraf);					
			e.setElementColor(couleur);
			e.setLabel(label); 
			
			if (nomme) {
		
				e.etiquette=true;	
				lectureParamtresTexte(e,e.x,e.y,taille);
			}	
			
			creerElement(liste,e);
		}	
		
		
		else if ( ( (G_Element)liste.elementAt(indiceDeDepart+index)).inClass("G_Droite") || ( (G_Element)liste.elementAt(indiceDeDepart+index)).inClass("G_DroiteAvecDirection"))   {			
				
				
			G_Symetrie e=new G_Symetrie(centre,
										(G_Droite)liste.elementAt(indiceDeDepart+index),
										label,couleur,typegraf);					
			e.setElementColor(couleur);
			e.setLabel(label); 
			
			if (nomme) {
	
				e.etiquette=true;	
				lectureParamtresTexte(e,e.x,e.y,taille);
			}	
							
			creerElement(liste,e);
		}	
	}
		
	catch(Exception e) {
			
		Message("Symetry "+n+" not supported form\n ("+e+")",2,"Illegal symetry");
		}
	}
	
	/**
	 * Builds a G_Inversion from a point and a circle; a second object that is not a G_Cercle
	 * throws ClassCastException, which the catch reports.
	 */
	private void constructionInversion(Vector liste,Vector dependance,Dimension taille) {

	try {			
			
		LectureDesParametres(dependance);	
			
		mot=st.nextToken();			
		int index=Integer.parseInt(mot);
		G_Point centre=(G_Point)liste.elementAt(indiceDeDepart+index);
				
	
		mot=st.nextToken();			
		index=Integer.parseInt(mot);
		
		G_Inversion e=new G_Inversion(centre,(G_Cercle)liste.elementAt(indiceDeDepart+index),label,couleur,typegraf);					
	  	 
		e.setElementColor(couleur);
		e.setLabel(label);
		
		if (nomme) {
	
			e.etiquette=true;	
			lectureParamtresTexte(e,e.x,e.y,taille);
		}	
		creerElement(liste,e);
	}	
		
	catch(Exception e) {
			
		Message("Inversion "+n+" not supported form\n ("+e+")",2,"Illegal inversion");
	}	
																	
	}
	
				
	/**
	 * Chooses the intersection class by the first object's class, then by the second's. In most
	 * polygon cases mdC picks the side: its low 7 bits for the first polygon, bits 8 to 14 for the
	 * second.
	 */
	private void constructionIntersection(Vector liste,Vector dependance,Dimension taille) {

	 try {
					
		LectureDesParametres(dependance);	
				
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);				
		G_Point e;
			
		if ( ( (G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Polygone")) {
				
			G_Polygone l1=(G_Polygone)liste.elementAt(indiceDeDepart+numero);
				
			mot=st.nextToken();
			numero=Integer.parseInt(mot);
				
					
			if ( ( (G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Polygone")) {
					
				// Example: mdC 515 (0x203) gives cp1 = 3 and cp2 = 2.
				int cp1=(int)mdC &127;
				int cp2=(int)(mdC>>8) &127;
									
				e=new G_IntersectionPolygone(l1,(G_Polygone)liste.elementAt(indiceDeDepart+numero),cp1,cp2);
				e.setLabel(label);
				e.setElementColor(couleur);
				e.setTypeGra(typegraf);
				creerElement(liste,e);							
																		
			}
				
			else if ( ( (G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Cercle")) {
					
				int cp=(int)mdC &127;
				G_Segment s;
						
				// Side cp runs from vertex cp to vertex cp+1, and the last side closes back to
				// vertex 0: on a 4-vertex polygon cp 3 gives point[3] to point[0].
				if (cp==l1.point.length-1) {
					
					s=new G_Segment(l1.point[cp],l1.point[0],"");
				}
					
				else{							
					s=new G_Segment(l1.point[cp],l1.point[cp+1],"");						
				}
														
				e=new G_IntersectionCercle(s,(G_Cercle)liste.elementAt(indiceDeDepart+numero),mdC);
				e.setLabel(label);
				e.setElementColor(couleur);
				e.setTypeGra(typegraf);
				creerElement(liste,e);							
			}					
			 
			else {
					
				G_Segment s;
				G_Droite droite=(G_Droite) liste.elementAt(indiceDeDepart+numero);
					
				// Here mdC is used unmasked and incremented in place to name the side's second
				// vertex; LectureDesParametres reads it afresh for the next element.
				if (mdC==l1.point.length-1) {
						
					s=new G_Segment(l1.point[(int)mdC],l1.point[0],"");
				}					
				else{		
					mdC++;					
					s=new G_Segment(l1.point[(int)(mdC-1)],l1.point[(int)(mdC)],"");
						
				}							
									
				e=new G_Intersection(droite,s);
													
				e.setLabel(label);
				e.setElementColor(couleur);
				e.setTypeGra(typegraf);
				creerElement(liste,e);
			}
		}	
						
		else if ( ( (G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Cercle")) {
					
			G_Cercle l1=(G_Cercle)liste.elementAt(indiceDeDepart+numero);
				
			mot=st.nextToken();
			numero=Integer.parseInt(mot);
			G_Cercle l2=(G_Cercle)liste.elementAt(indiceDeDepart+numero);
											
			// When cn is 3 a third parent point is passed to the constructor as well.
			if (cn==3) {
					
				mot=st.nextToken();				
				numero=Integer.parseInt(mot);
				
				G_Point l3=(G_Point)liste.elementAt(indiceDeDepart+numero);
				e=new G_IntersectionCerCercle(l1,l2,mdC,l3);
						
			}				
			else 	e=new G_IntersectionCerCercle(l1,l2,mdC);				
								
			e.setLabel(label);
			e.setElementColor(couleur);
			e.setTypeGra(typegraf);
			creerElement(liste,e);
		}	
			
		else {
				
			G_Droite d1=(G_Droite)liste.elementAt(indiceDeDepart+numero);
				
			mot=st.nextToken();
			numero=Integer.parseInt(mot);
					
				
			if( ( (G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Cercle")) {
					
				G_Cercle d2=(G_Cercle)liste.elementAt(indiceDeDepart+numero);
					
				if (cn==3) {
						
					mot=st.nextToken();						
					numero=Integer.parseInt(mot);					
					G_Point l3=(G_Point)liste.elementAt(indiceDeDepart+numero);						
					e=new G_IntersectionCercle(d1,d2,l3,mdC);
					}				
				else 	e=new G_IntersectionCercle(d1,d2,mdC);	
											
				e.setLabel(label);
				e.setElementColor(couleur);
				e.setTypeGra(typegraf);
				creerElement(liste,e);	
			}		
								
			else if ((( (G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Polygone"))) {
				
				G_Polygone p1=(G_Polygone)liste.elementAt(indiceDeDepart+numero);
				G_Segment s;
				// With a line first, the polygon side index sits in the second byte of mdC: mdC
				// 768 gives side 3.
				int x=(int)((mdC>>8) &127);
											
				if (x==p1.point.length-1) {
					
					s= new G_Segment(p1.point[x],p1.point[0],"");
				}
				else {
									
					s=new G_Segment(p1.point[x],p1.point[x+1],"");

				}
													
				e=new G_Intersection(d1,s);
												
				e.setLabel(label);
				e.setElementColor(couleur);
				e.setTypeGra(typegraf);
				creerElement(liste,e);
			}
			else {
														
					G_Droite d2=(G_Droite)liste.elementAt(indiceDeDepart+numero);
					
					e=new G_Intersection(d1,d2);
												
					e.setLabel(label);
					e.setElementColor(couleur);
					e.setTypeGra(typegraf);
					creerElement(liste,e);
			}
					
		}							
													
		// Every branch above assigns e or throws, so the label box is read once here for whichever
		// element was built.
		if (nomme) {
	
			e.etiquette=true;	
			lectureParamtresTexte(e,e.x,e.y,taille);
		}			
	}
					
	catch(Exception e) {
			
		Message("Intersection "+n+" not supported form\n ("+e+")",2,"Illegal intersection");
	}
	
	}	
				
				
	/**
	 * Midpoint of two points (cn 2), of a polygon side chosen by mdC, or of another parent's
	 * origin and extremite.
	 */
	private void constructionMilieu(Vector liste,Vector dependance,Dimension taille) {
				
			
	try {
		
		G_Milieu e;
		LectureDesParametres(dependance);	
		
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);	
		
		if (cn==2) {
			
			G_Point p1=(G_Point)liste.elementAt(indiceDeDepart+numero);
			mot=st.nextToken();			
			numero=Integer.parseInt(mot);
			
			G_Point p2=(G_Point)liste.elementAt(indiceDeDepart+numero);	
			e=new G_Milieu(p1,p2,label,couleur,typegraf);			
		}
		else if( ( (G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Polygone")) {
			
			G_Polygone p=(G_Polygone)liste.elementAt(indiceDeDepart+numero);
			
			if (mdC==p.point.length-1) {
				
				e=new G_Milieu(p.point[(int)mdC],p.point[0],label,couleur,typegraf);
			}
			else {
								
				// mdC++ is evaluated before the second argument, so mdC 1 gives point[1] and
				// point[2].
				e=new G_Milieu(p.point[(int)(mdC++)],p.point[(int)(mdC)],label,couleur,typegraf);
			}
		}			
		else {
			
			G_Droite p=(G_Droite)liste.elementAt(indiceDeDepart+numero);
			e=new G_Milieu(p.origine,p.extremite,label,couleur,typegraf);
	
		}	
		
		if(nomme) {
		
			e.etiquette=true;	
			lectureParamtresTexte(e,e.x,e.y,taille);
		}
		
		e.setElementColor(couleur);
		e.setLabel(label);
		creerElement(liste,e);
	}
				
				
	catch(Exception e) {
			
		// Level 1 gives the message window two grid rows instead of three.
		Message("Midpoint "+n+" not supported form\n ("+e+")",1,"Illegal midoint");
	}			
				
	}		
		
		
	/**
	 * Line, segment, vector or ray: with two points (cn 2) the type picks the class; otherwise the
	 * element is built from a point and a direction.
	 */
	private void constructionDroite(String type,Vector liste,Vector dependance) {
		
		
	try {	
			
		LectureDesParametres(dependance);
		G_Element e;
	
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);	
		G_Point p1=(G_Point)liste.elementAt(indiceDeDepart+numero);
			
		if (cn==2) {
			
			mot=st.nextToken();			
			numero=Integer.parseInt(mot);
				
			G_Point p2=(G_Point)liste.elementAt(indiceDeDepart+numero);			
			
			// Only full lines carry the dash pattern.
			if (type.equals("Line")) e=new G_Droite(p1,p2,"",couleur,thick,dash,dashtot);
					
			else if (type.equals("Seg")) e=new G_Segment(p1,p2,"",couleur,thick);
				
			else if (type.equals("Vec")) e=new G_Vecteur(p1,p2,"",couleur,thick);
			
			else e=new G_DemiDroite(p1,p2,"",couleur,thick);
					
			creerElement(liste,e);
				
		}
				
		else{
		
			// One token is skipped, then the direction's x and y are scaled without translation,
			// with y negated as for points.
			mot=st.nextToken();			
			mot=st.nextToken();
			double x=convcoord(mot,0.);
			mot=st.nextToken();		
			double y=-convcoord(mot,0.);
			
			// Only "Line" gives a full line here; every other type, rays included, gives a ray
			// with direction.
			if 	(type.equals("Line")) 
				creerElement(liste,new G_DroiteAvecDirection(p1,x,y,couleur,thick));
																		
			else 
				creerElement(liste,new G_DemiDroiteAvecDirection(p1,x,y,couleur,thick));							
		}
	}		
						
	catch(Exception e) {
		
	Message("Line "+n+" not supported form\n ("+e+")",2,"Illegal line");
	}		
						
							
	}			
		
			
	/**
	 * Angle bisector of three earlier points; the file's second point is passed first to
	 * G_Bissectrice, the other two in file order.
	 */
	private void constructionBissectrice(Vector liste,Vector dependance) {

	 try{	 		
		
		LectureDesParametres(dependance);
		G_Element e;
		G_Point p[]=new G_Point[3];		
		
		for (int index=0;index<3;index++) {	
				
			mot=st.nextToken();			
			int numero=Integer.parseInt(mot);
					
			p[index]=(G_Point)liste.elementAt(indiceDeDepart+numero);	
		}
		
		e=new G_Bissectrice(p[1],p[0],p[2]);
		
		e.setElementColor(couleur);
		e.setElementThick(thick);

		creerElement(liste,e);
	}	
						
	catch(Exception e) {
		
		Message("Bisector "+n+" not supported form\n ("+e+")",2,"Illegal bisector");
		}
						
	}			
	
	/**
	 * Perpendicular bisector: with one parent, a polygon side chosen by mdC or a segment's two
	 * ends; otherwise two points.
	 */
	private void constructionMediatrice(Vector liste,Vector dependance) {
		
				
	try{	
		
		LectureDesParametres(dependance);
		G_Element e;
			
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);	
		
		if (cn==1) {
			
			if (((G_Element)liste.elementAt( indiceDeDepart + numero)).inClass("G_Polygone")) {
					
				G_Polygone pol=(G_Polygone)liste.elementAt(indiceDeDepart+numero);
	
				// ++mdC increments before use, so mdC 2 gives point[2] and point[3]; the last side
				// wraps to point[0].
				if (mdC==pol.point.length-1)	 e=new G_Mediatrice(pol.point[(int)mdC],pol.point[0]);
					
				else e=new G_Mediatrice(pol.point[(int)mdC],pol.point[(int)(++mdC)]);
			}
			else {
					
				G_Segment p=(G_Segment)liste.elementAt(indiceDeDepart+numero);
				e=new G_Mediatrice(p.origine,p.extremite);
			}
		}	
		else {
	
			G_Point p1=(G_Point)liste.elementAt(indiceDeDepart+numero);
	
			mot=st.nextToken();			
			numero=Integer.parseInt(mot);
			G_Point p2=(G_Point)liste.elementAt(indiceDeDepart+numero);
			e=new G_Mediatrice(p1,p2);		
		}			
										
		e.setElementColor(couleur);
		e.setElementThick(thick); 
		creerElement(liste,e);		
	}
					
	catch(Exception e) {
			
		Message("Perpendicular bisector "+n+" not supported form\n ("+e+")",2,"Illegal bisector");
	}
			
	}		
			
	
	/**
	 * Perpendicular through a point to a line or to a polygon side, the side being mdC modulo 255.
	 */
	private void constructionPerpendiculaire(Vector liste,Vector dependance) {
				
			
	try{	
		LectureDesParametres(dependance);
		G_Element e;
				
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);	
		G_Point p1=(G_Point)liste.elementAt(indiceDeDepart+numero);
		
		mot=st.nextToken();				
		numero=Integer.parseInt(mot);
			
		if (((G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Polygone")) {
											
				
			G_Polygone pol=(G_Polygone)liste.elementAt(indiceDeDepart+numero);
			
			// In the other branch (mdC+256)%255 names the next vertex: mdC 2 gives 258 % 255 = 3.
			if (mdC%255==pol.point.length-1)	 
				e=new G_Perpendiculaire(p1,new G_Segment(pol.point[(int)(mdC%255)],pol.point[0],""));
			else e=new G_Perpendiculaire(p1,new G_Segment(pol.point[(int)(mdC%255)],pol.point[((int)mdC+256)%255],""));
								
				
			e.setElementColor(couleur);
			e.setElementThick(thick);
			creerElement(liste,e);
		}		
		else{	
				
			G_Droite p2=(G_Droite)liste.elementAt(indiceDeDepart+numero);
			e=new G_Perpendiculaire(p1,p2);			
			e.setElementColor(couleur);
			e.setElementThick(thick);
			creerElement(liste,e);
		}	
	}	
				
			
	catch(Exception e) {
		
	Message("Perpendicular "+n+" not supported form\n ("+e+")",2,"Illegal perpendicular");
	}

	}
		
		
	/**
	 * Parallel through a point to a line, or to a polygon side that G_Parallele receives as mdC
	 * modulo 255.
	 */
	private void constructionParallele(Vector liste,Vector dependance) {
				
			
	try{
		LectureDesParametres(dependance);
		G_Parallele e;
				
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);	
		G_Point p1=(G_Point)liste.elementAt(indiceDeDepart+numero);
			
		mot=st.nextToken();			
		numero=Integer.parseInt(mot);
				
		if (((G_Element)liste.elementAt(indiceDeDepart+numero)).inClass("G_Polygone")) {			
					
			G_Polygone pol=(G_Polygone)liste.elementAt(indiceDeDepart+numero);					
			e=new G_Parallele(p1,pol,((int)mdC)%255);
		}
		else {
					
			G_Droite p2=(G_Droite)liste.elementAt(indiceDeDepart+numero);
			e=new G_Parallele(p1,p2);
		}	
				
		e.setElementColor(couleur);
		e.setElementThick(thick);
		creerElement(liste,e);
	}	
			
	catch(Exception e) {
		
		Message("Parallel "+n+" not supported form\n ("+e+")",2,"Illegal parallel");
	}

	}
	
		
	/**
	 * Triangle on three earlier points; it is filled with couleurFond unless that colour is white.
	 */
	private void constructionTriangle(Vector liste,Vector dependance) {
			
			
	try {	
			
		LectureDesParametres(dependance);
		G_Element e;
		G_Point points[]=new G_Point[3];		
		int index;
		int numero;
			
			for (index=0;index<3;index++) {	
					
			mot=st.nextToken();			
			numero=Integer.parseInt(mot);	
			points[index]=(G_Point)liste.elementAt(indiceDeDepart+numero);
		}
		
		e=new G_Triangle(points,"");
			
		e.setElementColor(couleur);
		e.setElementThick(thick);
		if (couleurFond.equals(Color.white)==false) e.setFilled(couleurFond);

		creerElement(liste,e);
	}	
				
	catch(Exception e) {
				
		Message("Triangle "+n+" not supported form\n ("+e+")",2,"Illegal triangle");
	}
			
	}

	
	/**
	 * Polygon whose cn vertices are read as cn object numbers; like the triangle it is filled
	 * unless the background is white.
	 */
	private void constructionPolygone(Vector liste,Vector dependance) {
			
				
	try{	
		LectureDesParametres(dependance);
		G_Element e;
		G_Point points[]=new G_Point[cn];		
		int index;
		int numero;
			
		for (index=0;index<cn;index++) {	
				
			mot=st.nextToken();			
			numero=Integer.parseInt(mot);
						
			points[index]=(G_Point)liste.elementAt(indiceDeDepart+numero);
		}
	
		e=new G_Polygone(points,"");
		e.setElementColor(couleur);
		e.setElementThick(thick);
		if (couleurFond.equals(Color.white)==false) e.setFilled(couleurFond);
		
		creerElement(liste,e);
	}	
			
	catch(Exception e) {
		
		Message("Polygone "+n+" not supported form\n ("+e+")",2,"Illegal polygone");
	}

			
	}	
	
		
				
	/**
	 * Circle by centre and radius (cn 1) or by centre and a point on it.
	 */
	private void constructionCercle(Vector liste,Vector dependance) {
					
		
					
	try{	
		LectureDesParametres(dependance);
		G_Element e;
				
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);	
					
		// In the two-point form this token is the point's number; with one parent it is skipped
		// and the radius follows.
		mot=st.nextToken();			
					
		if (cn==1) {
		
			mot=st.nextToken();			
			// A radius is a length, so only coeff applies: 2 file units in a Mac figure give 60
			// pixels.
			double rayon=convcoord(mot,0.);				
			e=new G_Cercle((G_Point)liste.elementAt(indiceDeDepart+numero),rayon,"",couleur,thick);				
		}
					
					
		else{
		
			G_Point p1=(G_Point)liste.elementAt(indiceDeDepart+numero);
				
			numero=Integer.parseInt(mot);
			G_Point p2=(G_Point)liste.elementAt(indiceDeDepart+numero);	
			e=new G_CercleAvecPoint(p1,p2);
						
			// A circle through a point constrained to an object cannot itself be dragged.
			if (p2.contrainte) e.dragable=false;
						
			e.setElementColor(couleur);
			e.setElementThick(thick);
		}
		if (couleurFond.equals(Color.white)==false) e.setFilled(couleurFond);
				
		creerElement(liste,e);
	}	
					
	catch(Exception e) {
			
		Message("Circle "+n+" not supported form\n ("+e+")",2,"Illegal circle");
	}		
			
	}		
				
					
	/**
	 * Arc through three earlier points, passed in file order.
	 */
	private void constructionArc(Vector liste,Vector dependance) {
			
				
	
	try{		
		LectureDesParametres(dependance);
		G_Element e;
						
		mot=st.nextToken();			
		int numero=Integer.parseInt(mot);	
			
		G_Point p1=(G_Point)liste.elementAt(indiceDeDepart+numero);
			
		mot=st.nextToken();			
		numero=Integer.parseInt(mot);
		G_Point p2=(G_Point)liste.elementAt(indiceDeDepart+numero);
				
		mot=st.nextToken();			
		numero=Integer.parseInt(mot);
		G_Point p3=(G_Point)liste.elementAt(indiceDeDepart+numero);
				
		e=new G_Arc(p1,p2,p3);
				
		e.setElementColor(couleur);
		e.setElementThick(thick);
		creerElement(liste,e);
	}	
				
	catch(Exception e) {
		
		Message("Arc "+n+" not supported form\n ("+e+")",2,"Illegal arc");
	}	
				
	}	
				
	/**
	 * Builds a G_Translation from a point and a segment, with a label box when the element was
	 * named.
	 */
	private void constructionTranslation(Vector liste,Vector dependance,Dimension taille) {

	try {			
			
		LectureDesParametres(dependance);	
			
		mot=st.nextToken();			
		int index=Integer.parseInt(mot);
		G_Point index1=(G_Point)liste.elementAt(indiceDeDepart+index);
		
		mot=st.nextToken();			
		index=Integer.parseInt(mot);
			
		G_Translation e=new G_Translation(index1,(G_Segment)liste.elementAt(indiceDeDepart+index),"");					
		
		e.setElementColor(couleur);
		e.setLabel(label);
		
		if (nomme) {
	
			e.etiquette=true;	
			lectureParamtresTexte(e,e.x,e.y,taille);
		}	
		creerElement(liste,e);
	}	
		
	catch(Exception e) {
			
		Message("Translation "+n+" not supported form\n ("+e+")",2,"Illegal translation");
		}	
																	
	}				
				
				
		
	/**
	 * Runs a macro call: gathers the parent objects, lets the matching G_Macro build its objects,
	 * then reads one line per final object to style and label it. Finals the file leaves out are
	 * deleted together with intermediate objects that only they listed, and liste and dependance
	 * are compacted afterwards.
	 */
	private void executeMacro(Vector liste,Vector dependance,Dimension taille) {

	boolean macroTrouvee=false;
	int index;
	int taillei;
	int indicef=0;
					
	try{	

		Vector vec=new Vector();
		Vector VecRef=new Vector();
		Vector VecDetruit=new Vector();
		finDeLaMacro=false;
		
		// With only comma and colon as delimiters the whole macro name returns, spaces included;
		// substring(1) drops the character separating it from "Ma".
		mot=st.nextToken(",:");				

		String macr=mot.substring(1);	

		// One token is skipped before the parent numbers.
		mot=st.nextToken(" ,:");		
				
			
		while (st.hasMoreTokens()) {
				
			mot=st.nextToken(" ,:");			
			index=Integer.parseInt(mot);
 			// Each parent number is turned into a liste index (plus indiceDeDepart), and the two tokens after
 			// it are skipped.
 			VecRef.addElement(new Integer(indiceDeDepart+index));
			vec.addElement(liste.elementAt(indiceDeDepart+index));
			mot=st.nextToken(" ,:");
			mot=st.nextToken(" ,:");
		}

		
		// tailleDepart is the liste index the first object added by the macro will take.
		taillei=liste.size();
		int tailleDepart=taillei;
					
			int i=0;

			
			// Once a macro has matched, the check at the top of the next pass returns, so only the
			// first macro with that name runs.
			while (i<lesMacros.size()){
				
				if (macroTrouvee) return;
				if ( ((G_Macro)lesMacros.elementAt(i)).nom.equals(macr) ) {
					
						
											
						G_Macro m=(G_Macro)lesMacros.elementAt(i);
						m.initialisation(vec,VecRef,liste,dependance);
						macroTrouvee=true;
	
						int nmm=m.nbObjetsFinauxAConstruire;
						int indi=1;

						int nmi=m.objetsInitiaux.size();
						// j is the macro number that supprimeElementIntermediaire maps to liste
						// index tailleDepart, worked out from the initial object count and how
						// many objects were added.
						int j=nmi-(liste.size()-taillei);

						// One pass per final still expected; nmm shrinks when the file skips
						// finals.
						for (int k=0;k<nmm;k++) {
				
							ligne=fichier.readLine();
							st=new StringTokenizer(ligne," ,:\"");	
							if (st.hasMoreTokens()) {
	
								boolean etiq=false;
								// A named final: the quoted name and label position on this line,
								// then its element line.
								if (ligne.startsWith("\"")) {
	
									etiq=true;											
									st=new StringTokenizer(ligne," ,:\"");												
									mot=st.nextToken("\"");
									label=mot;
									mot=st.nextToken(" ,:\"");
									mot=st.nextToken();
									posx=Integer.parseInt(mot);
									mot=st.nextToken();		
									posy=Integer.parseInt(mot);
							
									ligne=fichier.readLine();
		
								}	
																	
								st=new StringTokenizer(ligne," ,:\"");	
								mot=st.nextToken();	
								mot=st.nextToken();	
								int nb;
								// A final kept in the file: the fifth token, from its third
								// character on, is its final number. With indi 1 and number 3, nb
								// is 2, so finals 1 and 2 were left out, nmm drops by 2 and indi
								// becomes 4.
								if (mot.equals("Ma")) {
								
									mot=st.nextToken();	
									mot=st.nextToken();					
									mot=st.nextToken();	

									indicef=Integer.parseInt(mot.substring(2));
									nb=indicef-indi;
									nmm=nmm-nb;
									indi=indi+nb+1;								
								}
								else {
							
									// Any other type ends the macro, and the finals from indi on
									// were deleted. This line belongs to the next element, so
									// finDeLaMacro stops the main loop reading another one, and st
									// is emptied so the main loop reads this one from its start.
									nb=m.nbObjetsFinaux-indi+1;		
									nmm=0;
									typelem=mot;
									finDeLaMacro=true;
									st=new StringTokenizer("");
								}	
 																
								// Deletes the nb omitted finals in order; hidden liste entries are
								// passed over when locating each one.
								for (int sm=0;sm<nb;sm++) {
				
									while (!((G_Element)liste.elementAt(taillei)).visible) taillei++;
			
									VecDetruit.addElement(String.valueOf(taillei));

									// numeroObjet has two slots per added object, slot 2k for its
									// entry and 2k+1 for the numbers it lists; for the third added
									// object dc is 5 and slot 4 becomes "vide".
									int dc=2*(taillei-tailleDepart)+1;
									Vector vlo=(Vector)m.numeroObjet.elementAt(dc);
									m.numeroObjet.removeElementAt(dc-1);
									m.numeroObjet.insertElementAt("vide",dc-1);
									// Objects listed by the deleted final are deleted too unless a
									// live entry still lists them.
									supprimeElementIntermediaire(dc,vlo,m.numeroObjet,j,tailleDepart-1,VecDetruit);													
									taillei++;	
								}
									
								// The final is kept: its graphic line styles it, and its entry is
								// also marked "vide", so supprimeElementIntermediaire neither
								// deletes it nor counts it as using the objects it lists.
								if (finDeLaMacro==false) {	
										
									ligne=fichier.readLine();
									st=new StringTokenizer(ligne," ,:\"");	
									mot=st.nextToken();

									lectureCaracteristiqueGraphique(mot);
					
									while (!((G_Element)liste.elementAt(taillei)).visible) taillei++;
													
									m.numeroObjet.removeElementAt(2*(taillei-tailleDepart));
									m.numeroObjet.insertElementAt("vide",2*(taillei-tailleDepart));							
						
									((G_Element)liste.elementAt(taillei)).setElementColor(couleur);
									((G_Element)liste.elementAt(taillei)).setElementThick(thick);
									((G_Element)liste.elementAt(taillei)).visible=visible;
									((G_Element)liste.elementAt(taillei)).typegra=typegraf;

									// Only a point takes the label box; for any other class the
									// text line is read and dropped.
									if (etiq){

										if( ((G_Element)liste.elementAt(taillei)).inClass("G_Point")){

											G_Point pc=(G_Point)liste.elementAt(taillei);
											pc.setLabel(label);	
											pc.etiquette=true;
											lectureParamtresTexte(pc,pc.getAbscisse() ,pc.getOrdonnee() ,taille);
										}

										else ligne=fichier.readLine();
									}
										
									taillei++;								
									ligne=fichier.readLine();
								}
							}
						}
				}
								
				// Slots first become "vide" strings so the recorded indices stay valid while
				// others are marked.
				for (int s=0;s<VecDetruit.size();s++) {
					
					int si=Integer.parseInt((String)VecDetruit.elementAt(s));
					liste.removeElementAt(si);
					liste.insertElementAt("vide",si);
					
				}
				
				// Compacts liste; s-- rechecks the slot that has just moved down. Removing index 4
				// turns a dependence list [2, 4, 7] into [2, 6].
				for (int s=0;s<liste.size();s++) {
					
					if (liste.elementAt(s).equals("vide")) {
						
						liste.removeElementAt(s);
						// dependance follows liste: the slot goes, and the indices past it
						// move down by one
						dependance.removeElementAt(s);
						for (int d=0;d<dependance.size();d++) {
							Vector dep=(Vector)dependance.elementAt(d);
							dep.removeElement(new Integer(s));
							for (int e=0;e<dep.size();e++) {
								int ie=((Integer)dep.elementAt(e)).intValue();
								if (ie>s) dep.setElementAt(new Integer(ie-1),e);
							}
						}
						s--;
					}
				
				}
				
				
				i++;
			}
		}
	
	catch(Exception e) {
			
		Message("Macro "+n+" not supported form\n ("+e+")",2,"Illegal macro");
		}

	}
	
	
	/**
	 * Recursively deletes the objects in vecEnfants that no live numeroObjet entry (one not
	 * "vide") still lists: each entry is marked "vide", its liste index goes to VecDetruit, and
	 * the objects it lists are handled the same way.
	 */
	private void supprimeElementIntermediaire( int debut, Vector vecEnfants,Vector vecObjetsInterMacro,int indiceApres, int tailleInitiale,Vector VecDetruit) {
	
		
		boolean dejaPris[] =new boolean[vecEnfants.size()];	
		for (int i=0;i<dejaPris.length;i++) dejaPris[i]=false;

		// Entries and their lists alternate, giving size/2 pairs; a "vide" entry's list protects
		// nothing.
		for (int i=0;i<vecObjetsInterMacro.size()/2;i++) {
						
			Vector vecEnfantGenere=(Vector)vecObjetsInterMacro.elementAt(2*i+1);
			for (int je=0;je<vecEnfantGenere.size();je++) {
				
				for (int k=0;k<vecEnfants.size();k++) if (vecEnfantGenere.elementAt(je).equals(vecEnfants.elementAt(k)) && !vecObjetsInterMacro.elementAt(2*i).equals("vide")) dejaPris[k]=true;
			}
		}	
		
		for (int i=0;i<dejaPris.length;i++) {
						
			if (dejaPris[i]==false) {
				
				// Listed numbers are strings; with indiceApres 3 and tailleInitiale 9, number 5
				// maps to entry slot 4 and liste index 12.
				int indice=Integer.parseInt((String)vecEnfants.elementAt(i));
			
				// initial objects (before indiceApres) are never deleted
				if (indice>=indiceApres && vecObjetsInterMacro.elementAt(2*(indice-indiceApres)).equals("vide")==false) {
					
					Vector vec=(Vector)vecObjetsInterMacro.elementAt(2*(indice-indiceApres)+1);
					
					vecObjetsInterMacro.removeElementAt(2*(indice-indiceApres));
					vecObjetsInterMacro.insertElementAt("vide",2*(indice-indiceApres));
					// The liste index is tailleInitiale + indice - indiceApres + 1, tailleInitiale
					// being the liste index just before the macro's first object.
					VecDetruit.addElement(String.valueOf(tailleInitiale+indice-indiceApres+1));
					// Each entry is marked "vide" before the recursion follows it, so no entry is
					// processed twice and the recursion ends.
					supprimeElementIntermediaire(indice,vec,vecObjetsInterMacro,indiceApres,tailleInitiale,VecDetruit);
				}			
			}
		}
	
	}
	
	
	/**
	 * Maps palette numbers 1 to 15 to the same colours as couleur's letter codes, Y through B in
	 * that order; any other number gives black.
	 */
	private Color couleurnum(int i) {
	
	Color c=Color.black;
		
	try{
		c=Color.black;
		
		switch (i){
			case 1 : c=Color.yellow; break;				
			case 2 : c=new Color(255, 102, 0); break;				
			case 3 : c=new Color(221, 0, 0); break;				
			case 4 : c=new Color(255, 0, 153); break;											
			case 5 : c=new Color(51, 0, 153); break;											
			case 6 : c=new Color(0, 0, 221); break;											
			case 7 : c=new Color(0,153,255); break;										
			case 8 : c=new Color(0,187,0); break;										
			case 9 : c=new Color(0, 102, 0); break;						
			case 10 : c=new Color(102, 51, 0); break;													
			case 11 : c=new Color(153, 102, 51); break;					
			case 12 : c=new Color(204, 204, 204); break;										
			case 13 : c=new Color(136, 136, 136); break;								
			case 14 : c=new Color(68, 68, 68); break; 					
			case 15 : c=Color.black; break;					
		}
	}
	
	catch(Exception e) {
		
		Message("Color "+n+" not supported form\n ("+e+")",2,"Illegal color");
	}
	
	return c;
	}
		
		
	/**
	 * Maps a colour code to a Color; "W" gives white, which has no palette number, and an unknown
	 * code gives black.
	 */
	private Color couleur(String mot) {
	
	Color c=Color.black;

try{	
	if (mot.equals("W"))	return Color.white;					
	else if (mot.equals("Y"))	c=Color.yellow;
	else if (mot.equals("O"))	c=new Color(255, 102, 0);
	else if (mot.equals("R"))	c=new Color(221, 0, 0);
	else if (mot.equals("P"))	c=new Color(255, 0, 153);
	else if (mot.equals("V"))	c=new Color(51, 0, 153);
	else if (mot.equals("Bl"))	{
			c=new Color(0, 0, 221);
	
			}
	else if (mot.equals("lBl"))	c=new Color(0,153,255);
	else if (mot.equals("G"))	c=new Color(0,187,0);
	else if (mot.equals("dG"))	c=new Color(0, 102, 0);	
	else if (mot.equals("dBr"))	c=new Color(102, 51, 0);
	else if (mot.equals("Br"))	c=new Color(153, 102, 51);
	else if (mot.equals("lGr"))	c=new Color(204, 204, 204);
	else if (mot.equals("Gr"))	c=new Color(136, 136, 136);
	else if (mot.equals("dGr"))	c=new Color(68, 68, 68);
	else if (mot.equals("B"))	c=Color.black;
}	

	catch(Exception e) {
		
		Message("Color "+n+" not supported form\n ("+e+")",2,"Illegal color");
	}
	
	return c;
	}
				
				
		/**
		 * Reads the part common to every element: mdC, cn and vn from the type line, then the
		 * graphic line, then the constraints line, and adds the element's dependance entry. The
		 * parameter is the dependance Vector, and it stays index-aligned with liste only when each
		 * call is followed by exactly one new element.
		 */
		private void LectureDesParametres(Vector liste) {
			
		try {	
			
				mot=st.nextToken();
				// Tokens after the type: mdC, one skipped, cn, one skipped, vn.
				mdC=Long.parseLong(mot);						
				mot=st.nextToken();
				mot=st.nextToken();	
					
				cn=Integer.parseInt(mot);
				mot=st.nextToken();
				mot=st.nextToken();
				vn=Integer.parseInt(mot);
								
				ligne=fichier.readLine();
				st=new StringTokenizer(ligne," ,:\"");	
				mot=st.nextToken();										
				lectureCaracteristiqueGraphique(mot);
										
				ligne=fichier.readLine();
				st=new StringTokenizer(ligne," ,:\"");	
				mot=st.nextToken();
										
				Vector ve=new Vector();
				// From here the new element's index is dependance.size()-1.
				liste.addElement(ve);
										
				// "Const" lists parent numbers up to "Val"; each parent's entry gains the new
				// element's index.
				if (mot.equals("Const")) {
											
					do	{	
						mot=st.nextToken();	
											
						if (mot.equals("Val")) break ;
						else {
												
							// File numbers are offset by indiceDeDepart.
							int rg=indiceDeDepart+Integer.parseInt(mot);
							Vector vecDep=(Vector)liste.elementAt(rg);
							vecDep.addElement(new Integer(liste.size()-1));
							liste.setElementAt(vecDep,rg);

										
							// Only these types also record their parents' indices in their own
							// entry.
							if (typelem.equals("Line") || typelem.equals("Seg") || typelem.equals("Mid") || typelem.equals("Tr") || typelem.equals("Pol") || typelem.equals("Cir")
								|| typelem.equals("Arc") || typelem.equals("Inv") || typelem.equals("Sym") || typelem.equals("Ray") || typelem.equals("Vec") ){
								
								ve.addElement(new Integer(rg));
								liste.setElementAt(ve,liste.size()-1);											
							}
						}		
					} while (st.hasMoreTokens());
				}	
										
					// The constraints line is tokenized again so the caller can re-read its parent
					// numbers; only the leading keyword is consumed.
					st=new StringTokenizer(ligne," ,:\"");	
					mot=st.nextToken();					
		}
			
		catch(Exception e) {
				
		Message("Element "+n+" not supported form\n ("+e+")",2,"Illegal element");
		}
			
				
	}			
		
		
					
	/**
	 * Reads a graphic line whose first token the caller has already taken: colour, background,
	 * thickness ("t" gives 1, "tT" 2, anything else 3), dash and dash total, type, visibility and
	 * pin. The results go to fields that later construction steps read.
	 */
	private void lectureCaracteristiqueGraphique(String codeCouleur) {
																			
		couleur=couleur(codeCouleur);
												
		mot=st.nextToken();
		couleurFond=couleur(mot);
						
		mot=st.nextToken();
		if (mot.equals("t"))  thick=1;
		else if (mot.equals("tT"))  thick=2;
		else thick=3;
									
		mot=st.nextToken();
		mot=st.nextToken();
		dash=Integer.parseInt(mot);
									
		mot=st.nextToken();
		dashtot=Integer.parseInt(mot);	
									
		mot=st.nextToken();
		mot=st.nextToken();
		typegraf=Integer.parseInt(mot);
									
		mot=st.nextToken();

		// Only "V" shows the element and only "St" pins it; any other token hides or frees it.
		if (mot.equals("V")) visible=true;
		else visible=false;
										
		mot=st.nextToken();
										
		if (mot.equals("St")) punaise=true;									
		else punaise=false;																		
	}			
		
		
	/**
	 * Appends one macro object's numbers from the current line: five values, with single tokens
	 * skipped before the first, fourth and fifth and after the fifth, then each following integer
	 * until the first non-integer, which is consumed and dropped.
	 */
	private void lectureParametresObjetsIntermediareMacro(Vector vec) {
		

	mot=st.nextToken();							
	mot=st.nextToken();
	vec.addElement(mot);

	mot=st.nextToken();							
	vec.addElement(mot);

	mot=st.nextToken();							
	vec.addElement(mot);

	mot=st.nextToken();
	mot=st.nextToken();
	vec.addElement(mot);

	mot=st.nextToken();
	mot=st.nextToken();
	vec.addElement(mot);

	mot=st.nextToken();
									
	boolean stop=false;
	while (st.hasMoreTokens() && stop==false) {
										
		try {
			
			mot=st.nextToken();	
			Integer.parseInt(mot);
			vec.addElement(mot);	
		}
				
		catch (NumberFormatException e) {

			stop=true;
		}
									
	}
		
	}


	/**
	 * Builds the built-in macros "Compass" (two methods) and "Vector Sum" (one) in the layout
	 * lectureDesMethodesMacro reads from files: per method three strings, a vector of
	 * per-initial-object numbers, then a vector of initial object types followed by each
	 * constructed object's type and numbers.
	 */
	private void MacrosIntegrees() {
	
	// The list is reset here, so built-ins always precede file macros.
	lesMacros=new Vector();
	Vector vec,vecmacro,numero;
	String nommacro;						

	
		
	vecmacro=new Vector();
	nommacro="Compass";

	vec=new Vector();
	numero=new Vector();
	vecmacro.addElement("3");
	vecmacro.addElement("3");
	vecmacro.addElement("2");
	
	vec.addElement("point");
	numero.addElement("0");
	vec.addElement("point");
	numero.addElement("0");			
	vec.addElement("point");
	numero.addElement("0");
	
	vecmacro.addElement(numero);
		
	vec.addElement("Mid");
	
	vec.addElement("0");
	vec.addElement("0");
	vec.addElement("0");
				
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("2");
	vec.addElement("3");
							
	vec.addElement("Sym");
																
	
	vec.addElement("0");
	vec.addElement("1");
	vec.addElement("0");
										
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("1");
	vec.addElement("4");

	// These five strings follow some objects and use lectureCaracteristiqueGraphique's codes for
	// colour, background, visibility (V shows, anything else hides) and pin (St).
	vec.addElement("R");
	vec.addElement("W");
	vec.addElement("vide");
	vec.addElement("I");
	vec.addElement("nSt");

	vec.addElement("Cir");
	
	vec.addElement("1");
	vec.addElement("1");
	vec.addElement("0");
				
	vec.addElement("2");
									
	vec.addElement("2");
	vec.addElement("3");
	vec.addElement("5");
		

	vec.addElement("Bl");
	vec.addElement("W");
	vec.addElement("vide");
	vec.addElement("V");
	vec.addElement("nSt");	
		
	vecmacro.addElement(vec);	
		
		
	// second method of the same macro
	vec=new Vector();
	numero=new Vector();

	vecmacro.addElement("2");
	vecmacro.addElement("3");
	vecmacro.addElement("2");
	
	// This method's initial objects are a segment and a point instead of three points.
	vec.addElement("segment");
	numero.addElement("2");
	vec.addElement("point");
	numero.addElement("0");											
	
	vecmacro.addElement(numero);
		
	vec.addElement("Mid");
	
	vec.addElement("0");
	vec.addElement("0");
	vec.addElement("0");
				
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("2");
	vec.addElement("4");
							
	vec.addElement("Sym");
																
	
	vec.addElement("0");
	vec.addElement("1");
	vec.addElement("0");
										
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("1");
	vec.addElement("5");

	vec.addElement("R");
	vec.addElement("W");
	vec.addElement("vide");
	vec.addElement("I");
	vec.addElement("nSt");

	vec.addElement("Cir");
	
	vec.addElement("1");
	vec.addElement("1");
	vec.addElement("0");
				
	vec.addElement("2");
									
	vec.addElement("2");
	vec.addElement("4");
	vec.addElement("6");
		

	vec.addElement("Bl");
	vec.addElement("W");
	vec.addElement("vide");
	vec.addElement("V");
	vec.addElement("nSt");	
		
	vecmacro.addElement(vec);	
												
	// Both methods go into one G_Macro, appended one after the other in vecmacro.
	G_Macro m=new G_Macro(nommacro,vecmacro);	
	lesMacros.addElement(m);
		
	

	// Vector Sum's one method takes two vectors and a point as initial objects.
	vecmacro=new Vector();
	nommacro="Vector Sum";
	vec=new Vector();
	numero=new Vector();

	vecmacro.addElement("3");
	vecmacro.addElement("5");
	vecmacro.addElement("2");
	
	vec.addElement("vector");
	numero.addElement("2");
	vec.addElement("vector");
	numero.addElement("2");
	vec.addElement("point");
	numero.addElement("0");
		
	vecmacro.addElement(numero);
		
	vec.addElement("Mid");
	
	vec.addElement("0");
	vec.addElement("0");
	vec.addElement("0");
				
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("5");
	vec.addElement("7");
							
	vec.addElement("Sym");
																
	
	vec.addElement("0");
	vec.addElement("0");
	vec.addElement("0");
										
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("4");
	vec.addElement("8");

	vec.addElement("Mid");
	
	vec.addElement("0");
	vec.addElement("0");
	vec.addElement("0");
				
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("2");
	vec.addElement("9");
										
	vec.addElement("Sym");
																
	
	vec.addElement("0");
	vec.addElement("1");
	vec.addElement("0");
										
	vec.addElement("2");
													
	vec.addElement("1");
	vec.addElement("1");
	vec.addElement("10");

	vec.addElement("R");
	vec.addElement("W");
	vec.addElement("vide");
	vec.addElement("V");
	vec.addElement("nSt");	
	
	vec.addElement("Vec");
					
	vec.addElement("0");
	vec.addElement("1");
	vec.addElement("0");
				
	vec.addElement("2");
													
	vec.addElement("2");				
	vec.addElement("7");
	vec.addElement("11");
		

	vec.addElement("V");
	vec.addElement("W");
	vec.addElement("vide");
	vec.addElement("V");
	vec.addElement("nSt");	
		
	vecmacro.addElement(vec);			
														
	m=new G_Macro(nommacro,vecmacro);	
	lesMacros.addElement(m);
		
	

	}
	

	/**
	 * Reads one macro definition from its name line, adds it to lesMacros, and recurses while
	 * lectureDesMethodesMacro reports another definition after it.
	 */
	private void lectureMacro() {
	
	try{			
			
			
		Vector vecmacro=new Vector();				
		st=new StringTokenizer(ligne,",:\"");				
		mot=st.nextToken();
						
		String nomacc=mot;
		mot=st.nextToken();
			
		String nomint=mot;
				
		// Eighteen lines separate the name line from the first line of the definition body.
		for (int i=0;i<18;i++) ligne=fichier.readLine();

		st=new StringTokenizer(ligne,",:\"");		
		mot=st.nextToken();
		boolean exmeth=lectureDesMethodesMacro(vecmacro);
					
		G_Macro macro=new G_Macro(nomacc,vecmacro);
			
		lesMacros.addElement(macro);
				
		// One nested call per macro in the file; when none follows, one more line is read past the
		// end.
		if (exmeth)	lectureMacro();
		
		else ligne=fichier.readLine();

	}	

	catch(Exception e) {
				
		Message("Macro "+n+" not supported form\n ("+e+")",2,"Illegal macro");
		}

	}
	
	
	/**
	 * Reads one method: optional help text, the three header values, the initial objects up to
	 * "Const", then constructed objects until "Mth" (another method, read by recursion into the
	 * same vecp) or a blank line. Returns true when the line after that blank line is not "Figure
	 * description", meaning another macro follows.
	 */
	private boolean lectureDesMethodesMacro(Vector vecp) {
	
	int sup=0;
	boolean continuer=false;
	int pop=0;
			
	try{

		Vector vec=new Vector();
		Vector numero=new Vector();
			
		if (mot.equals("Help")) {
				
			// Help text is skipped up to the "Mth" line.
			while (mot.equals("Mth")==false) {
					
				ligne=fichier.readLine();
				st=new StringTokenizer(ligne,",:\"");		
				mot=st.nextToken();				
			}
		}
			
		ligne=fichier.readLine();
		st=new StringTokenizer(ligne," ,:\"");		
		mot=st.nextToken();
			
		mot=st.nextToken();
		vecp.addElement(mot);
			
		mot=st.nextToken();
		mot=st.nextToken();
		vecp.addElement(mot);
									
		mot=st.nextToken();
		mot=st.nextToken();
		vecp.addElement(mot);
			
		ligne=fichier.readLine();
									
		ligne=fichier.readLine();
		st=new StringTokenizer(ligne,",:\"");		
		mot=st.nextToken();
			
		// Each initial object line puts its type in vec and the second token after the type in
		// numero.
		while (mot.equals("Const")==false){
				
			vec.addElement(mot);
			mot=st.nextToken(" ,");
			mot=st.nextToken(" ,");
				
			numero.addElement(mot);
			ligne=fichier.readLine();
			st=new StringTokenizer(ligne,",:\"");	
			mot=st.nextToken();
		}
									
			
		vecp.addElement(numero);
			
		ligne=fichier.readLine();												
		st=new StringTokenizer(ligne," ,:\"");				
		mot=st.nextToken();
									
		while (sup==0) {
									
			if (mot.equals("Mth")) {
			
				vecp.addElement(vec);
				// pop records that vec was added before recursing, so it is not added a second
				// time.
				pop=1;
				continuer=lectureDesMethodesMacro(vecp);
				sup=1;
			
			}
			else {
		
				vec.addElement(mot);
				lectureParametresObjetsIntermediareMacro(vec);
										
				ligne=fichier.readLine();	
				st=new StringTokenizer(ligne," ,:\"");				
			
														
				if (st.hasMoreTokens()==false){											
									
					sup=1;
					ligne=fichier.readLine();
					st=new StringTokenizer(ligne,",:\"");	
					mot=st.nextToken();
					if (mot.equals("Figure description")==false) continuer=true;
				}
										
				else mot=st.nextToken();	
		
			}
		}
		
		if (pop==0 ) vecp.addElement(vec);	
			
	}
		
	catch(Exception e) {
				
		Message("Macro methods "+n+" not supported form\n ("+e+")",2,"Illegal macro definition");
		}
	
	return continuer;
	
	}


	/**
	 * Reads the label's text line for an element drawn at (s, t) and passes font, size, colour,
	 * style and box to the element.
	 */
	private void lectureParamtresTexte(G_Element objet,double s,double t,Dimension taille) {

	try {
		ligne=fichier.readLine();
		st=new StringTokenizer(ligne," ,:\"");	
		mot=st.nextToken();
		mot=st.nextToken();
		// Only a comma ends the font name, so names with spaces stay whole.
		mot=st.nextToken(",");

		fontlabel=mot;
		// The first letter is left out of each match, so either capitalisation of it matches; an
		// unknown font becomes SansSerif.
		if (fontlabel.indexOf("imes") != -1) fontlabel="Serif";
		else if (fontlabel.indexOf("ourier") != -1) fontlabel="Monospaced";
		else if (fontlabel.indexOf("elvetica") != -1) fontlabel="SansSerif";
		else if (fontlabel.indexOf("System") != -1) fontlabel="Serif";
		else fontlabel="SansSerif";

		mot=st.nextToken(" ,:\"");	
		mot=st.nextToken(" ,:\"");
		sizefontlabel=Integer.parseInt(mot);
			
		// A size of 0 in a Windows file becomes 14; Mac files keep 0.
		if ( (!cabversion() && (sizefontlabel==0)) ) sizefontlabel=14;

		mot=st.nextToken(" ,:\"");
		mot=st.nextToken(" ,:\"");
		// The label colour is a palette number, read through couleurnum.
		colorlabel=couleurnum(Integer.parseInt(mot));
		mot=st.nextToken(" ,:\"");

		mot=st.nextToken(" ,:\"");
		stylelabel =Integer.parseInt(mot);	

		
		if (objet.utilisable) {

			// The file position becomes an offset from the element: posx 100, s 230, wcx 0 and
			// width 401 give 100 + 2 - 230 + 200 = 72.
			posx=posx+2-(int)Math.round(s+wcx)+(taille.width-1)/2;
			posy=posy-(int)Math.round(t-wcy)+(taille.height-1)/2;

			if ((cabversion())==false && objet.inClass("G_Point")){
				// Only Windows point labels are checked; an offset over 30 pixels either way
				// prints the warning.
				if (Math.abs(posx)>30 || Math.abs(posy)>30) System.out.println("Too big resolution screen : wrong coordinates of labels in Cabri\nTry to work with 1024x768 or 800x600 screen for creating figure on Cabri Windows ");
			}
		}

		else { posx=5;
			// Elements that are not utilisable get a fixed offset of (5, 1).
			posy=1;
			}
			
		objet.initialisationParametresGraphiques(posx, posy, larg, haut, fontlabel, sizefontlabel, colorlabel, stylelabel);	
		
	}
	
	catch(Exception e) {
		
		Message("Text element "+n+" not supported form\n ("+e+")",2,"Illegal text element");
	}

	}
	

	/**
	 * Prints each message, but only the first call opens a window, centred horizontally and a
	 * quarter of the way down: a 300x100 window on a 1024x768 screen goes to (362, 167). lm sets
	 * the window's row count.
	 */
	public void Message(String msg,int lm,String titre) {
	
		
	System.out.println(msg);
		
	if (msgerr==false) {

		MsgWindow f= new MsgWindow(this,msg,lm);

		f.setTitle(titre);
		 
		f.pack();

		Rectangle bornes=f.getBounds();
				        
		f.setLocation((ecran.width-bornes.width)/2,(ecran.height-bornes.height)/4);
		f.setVisible(true);
		msgerr=true;
	}
	}
	
	/**
	 * A window with one label per message line plus an OK button, laid out in lm+1 rows; columns
	 * are added when there are more components than rows, so lm 2 with four lines gives 3 rows of
	 * 2.
	 */
	public static class MsgWindow extends Frame implements ActionListener {

	Button BoutonOk;
	private LireFichier PPere;

	public MsgWindow(LireFichier P,String msg,int lm) {

			
		PPere=P;
		this.setBackground(new Color(204,255,204));
		this.setLayout(new GridLayout(lm+1,0));

		StringTokenizer st = new StringTokenizer(msg,"\n");
	
		
		while (st.hasMoreTokens()) {
			
			this.add(new Label(st.nextToken()));
		}
		
		Container BoutonC=new Panel();
		BoutonOk=new Button("OK");
		BoutonOk.addActionListener(this);
		BoutonC.add(BoutonOk);
		this.add(BoutonC);
		
		// Closing the window only hides and disposes it.
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				MsgWindow.this.setVisible(false);
				MsgWindow.this.dispose();
			}
		});
	}
	/**
	 * Any action disposes the window; only the OK button hides it first.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==BoutonOk)
			this.setVisible(false);

		this.dispose();
	}
}


}
