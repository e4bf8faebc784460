import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

  /**
   * Applet that loads a Cabri II figure into liste, draws its visible elements into an off-screen
   * image about every 13 ms, and lets the mouse drag elements along with everything that depends
   * on them.
   */
  public class CabriJava extends Applet implements Runnable {

  public String[][] getParameterInfo() {
    String[][] info = {
	 {"file", "URL", "Cabri II figure description"},  
	 {"lang", "string", 
          "'en', 'fr' or 'es' : language of messages : english, french or spanish"},
	 {"background", "URL", "GIF or JPEG image displayed as background"},
	 {"bgcolor", "int", "color of uniform background as #RRGGBB"},
	 {"border", "int", "width of border (default 1)"},
	 {"bordercolor", "int", "color of border as #RRGGBB (default black)"},	 
    };
    return info;
  }


  public String getAppletInfo() {
    return 
      "Cabri Java 1.0 beta 3 release 7-Dec-98\n"+
      "Copyright (C) 1998 by Figure Works Lab\n"+
      "See http://www.figureworks.example/applet for more info.";
  }

  // ------------------------ Utility functions ---------------------------
  static boolean excludemsg = false;
  /**
   * Validity limit in days, counted from 1998 in the same rough way as init.
   */
  static final int expiredate = 397; // limite de validite en jours (base 1998)
  static public String getDate(Locale monlocal) {
    // The pattern fixes the token order that init parses: day, month, year, separated by spaces.
    DateFormat dateform = new SimpleDateFormat("dd MM yyyy",monlocal);
    return dateform.format(new Date());
  } // getDate(...)




  // --- Applet variables ---
  private Thread cabriThread;
  Vector liste; //complete list of current elements
  Vector listvis; // list of visible ones
  Vector listdrag; // list of dragged ones
  // --- Applets parameters read in init() ---
  // Graphic context
  Image offImage;
  Image bgImage;
  Graphics offGraphics;
  Graphics bgGraphics;
  Dimension dim; // size of the graphic context
  Dimension ecran; //screen dimension to center dialog boxes
  String langue="fr"; //language selected, defaults to FR
  URL url1; //URL of the Cabri II figure to load
  DataInputStream fichier; //File to read from
  MediaTracker tracker;
  
  // Internal Temporary variables for mouse events
  int x, y, x_depart_Trans, y_depart_Trans;
	
	
  // Parameters used in update()
   boolean AfficherType=false;
   boolean inElement=false;
   boolean dehors=false;
   boolean prepa;
   int border;
   Color bordcol,bgcol;

 // ---  Elements of the Cabri II file read in read by LireFichier ---
static LireFichier lire;
Vector listdep; // list of arrays of dependant element indexes
  G_Element elementCourant;
  G_Element elementChoix;
  Image offscreenImg;
  String backimagefile;
  Image backimage; // image de fond (texture)
 
  // ------------------------ Applet methods ------------------------------

public void init() {
  super.init();

  String date=getDate(new Locale("fr","FR"));
  StringTokenizer st = new StringTokenizer(date," ");
  int jour=Integer.parseInt(st.nextToken());
  int moisjour=Integer.parseInt(st.nextToken()); //et oui 
  int an  = Integer.parseInt(st.nextToken())-1998;
  // Approximate day count since 1998, with every month taken as 31 days and every year as 365. For
  // example, year offset 1, month 2 and day 15 give 365+62+15=442, which is past 397.
  int abs=an*365+moisjour*31+jour;
  ecran = Toolkit.getDefaultToolkit().getScreenSize();
  
  // The static flag keeps the expiry window to one showing per class load, even if several applets
  // on the page run init.
  if ((!excludemsg)&&(abs>expiredate)) {
     Message("This pre-release version of CabriJava has expired.\n"+
	     "Please upgrade it to the latest version from\n"+
	     "http://www.figureworks.example/applet", 
	     3,"CabriJava version expired"); 
     excludemsg=true; 
  }
 
  System.out.println(getAppletInfo());

  // Vector
  liste = new Vector(); // list of elements 
  listdep= new Vector(); // list of arrays of dependent elts
   elementCourant=null;
  // While prepa is true, the mouse handlers leave the cursor alone, and Drag and Move return
  // early. It is cleared only at the end of init and set again in stop.
  prepa=true; // pas prepare pour l'affichage
 
  // ---taille du dessin cabri
  dim =getSize();
  // listeners pour les evenements souris
  listener= new MyListener(this);
  this.addMouseListener(listener);
  this.addMouseMotionListener(listener);
  // ---- couleur du background, de la  bordure, et  epaisseur--
  String parambgcolor=getParameter("bgcolor");  
  // Only the exact form #RRGGBB is parsed. For example, #3366CC gives r=51, v=102, b=204. Any
  // other length, or a missing #, falls back to white.
  if ( (parambgcolor!=null)&&(parambgcolor.length()==7)&&parambgcolor.startsWith("#")){ 
      try { int r=Integer.parseInt(parambgcolor.substring(1,3),16);
            int v=Integer.parseInt(parambgcolor.substring(3,5),16);
            int b=Integer.parseInt(parambgcolor.substring(5,7),16);
            bgcol=new Color(r,v,b);
          }
      catch (NumberFormatException e) {
	  System.out.println("BGCOLOR param not in hexa #RRGGBB notation ");
	  bgcol=Color.white;
      }
  }       
  else bgcol=Color.white;
  
  String parambordcolor=getParameter("bordercolor");  
  if (parambordcolor==null) bordcol=Color.black;
  else if ( (parambordcolor.length()==7)&&parambordcolor.startsWith("#")){ 
      try { int r=Integer.parseInt(parambordcolor.substring(1,3),16);
            int v=Integer.parseInt(parambordcolor.substring(3,5),16);
            int b=Integer.parseInt(parambordcolor.substring(5,7),16);
            bordcol=new Color(r,v,b);
          }
      catch (NumberFormatException e) {
	System.out.println("BORDERCOLOR param not in hexa #RRGGBB notation ");
        bordcol=Color.black;
      }
  }       
  else bordcol=Color.black;
  // Any integer is accepted here, including 0 or negative values. A value of 0 or less skips the
  // border loop below.
  String paramborder=getParameter("border"); 
  if (paramborder==null) border=1;
  else  
      try { border = Integer.parseInt(paramborder);
          }
      catch (NumberFormatException e) {
	System.out.println("BORDER param not integer");
	border = 1;
      }     
    
  // ---- creation de l'image off-screen du background
  bgImage=createImage(dim.width,dim.height);
  bgGraphics=bgImage.getGraphics();
  
  tracker= new MediaTracker(this);
  String nomfichimage=getParameter("background");
  if (nomfichimage!=null) {
    backimage=getImage(getDocumentBase(),nomfichimage);
    try { url1=new URL(getDocumentBase(),nomfichimage);
	fichier=new DataInputStream(url1.openStream()); //ouverture du fichier
	fichier.close();
	}
    catch (Exception e) {if (fichier==null) {
      System.out.println("Missing background image : "+nomfichimage);
      backimage=null;
      }
      }
    // The wait is needed because getImage loads asynchronously. Without it the tile size below
    // would not yet be known.
    if (backimage!=null) {
      tracker.addImage(backimage,0);
      try {tracker.waitForID(0);// attente du chargement
	  }
      catch (InterruptedException e) {
	backimage=null;
      }
      // An image that could not be decoded has no size to step by, so the plain colour is used.
      if (tracker.isErrorID(0)) backimage=null;
      // Tiles start inside the border and step by the image's own width and height until they
      // reach the far border.
      if (backimage!=null)     
      for (int i=border;i<dim.width-1-border;i+=backimage.getWidth(null)) 
	      for (int j=border;j<dim.height-1-border;j+=backimage.getHeight(null)) 
		    bgGraphics.drawImage(backimage,i,j,this);  	  
      else { bgGraphics.setColor(bgcol); 
	    bgGraphics.fillRect(0,0,dim.width,dim.height); 
      }
    } // y a y un backimage
    else { bgGraphics.setColor(bgcol); 
	   bgGraphics.fillRect(0,0,dim.width,dim.height); 
    }
  } // y a un backimage dans params
  else { bgGraphics.setColor(bgcol); //pas d'image de fond => couleur unie
	 bgGraphics.fillRect(0,0,dim.width,dim.height); 
       }
  // bordure autour du dessin	 
  if (border>0) {
    bgGraphics.setColor(bordcol);  	 
    // Each pass draws a rectangle inset by one more pixel. For example, border=3 on a 100x50
    // applet draws rectangles of 99x49, 97x47 and 95x45.
    for (int k=0;k<border;k++) bgGraphics.drawRect(k,k,dim.width-1-2*k,dim.height-1-2*k);
    }	 
  // ---- creation de l'image off-screen principale et graphic context offGraphics	 
  offImage=createImage(dim.width,dim.height);
  offGraphics=offImage.getGraphics();

  // ---- font et clip par defaut du offgraphics--
  Font font = new Font("Helvetica", Font.PLAIN, 9);
  offGraphics.setFont(font);
  // The clip starts as the whole applet. update later narrows it to the inside of the border.
  offGraphics.clipRect(0,0,dim.width,dim.height);
	
	
   // ------------ lecture du fichier cabri II et conversion en table d'elements
  // ---- choix de la langue
String paramlang=getParameter("lang");
// Only fr, en and es are kept. Anything else, including a missing parameter, falls back to fr.
if ((paramlang!=null)&&((paramlang.equals("fr"))||(paramlang.equals("en"))||(paramlang.equals("es"))))
       langue=paramlang;
     else langue="fr";
  // ---- lecture du nom du fichier a decrypter
String paramfile = getParameter("file");
if (paramfile==null){
      System.out.println("Missing Cabri figure (File parameter) !");
    }
    else { // chargement des donnees issues du fichier
           tracker= new MediaTracker(this);
           try {tracker.waitForID(0);
	   }
           catch (InterruptedException e) {
	   System.out.println("Bad URL for Cabri figure : " + paramfile);
           }
	   try { url1=new URL(getDocumentBase(),paramfile);
	   }
	   catch (MalformedURLException e) {
	   System.out.println("Bad URL for Cabri figure : " + paramfile);
	   url1=null;
	   }
	   lire=new LireFichier(url1,liste,listdep,dim);
	}
//------------ construction de la table des elements visibles
	 listvis = new Vector();
	 // Filled elements are inserted at the front, so update draws them first and unfilled elements
	 // are drawn on top of them.
	 for (int i=0; i<liste.size(); i++) {
	      G_Element elt = (G_Element)liste.elementAt(i);
	      if (elt.visible) { 
		if (elt.filled) listvis.insertElementAt(elt,0);
		else listvis.addElement(elt);
		}
	      }
	 	 
// --- recherche de la Frame englobante pour gerer le curseur
root=getParent();
while (!(root instanceof Frame)&& (root!=null))  root=root.getParent();
// The cursor is set on the enclosing Frame found by walking up the parent chain, not on the applet
// itself.
root.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));

prepa=false;
} //from init()

	private Container root;
	private MyListener listener; // retire par stop(), remis par init()
	
  // ----------  cabriThread implements Runnable --------------
  public void start() {
    if (liste == null) init(); // la figure liberee par stop() est relue
    if (cabriThread == null) {
      cabriThread = new Thread(this);
      cabriThread.start();	
     }
  }


  public void run() {
    Thread myThread = Thread.currentThread();
    // The loop ends once stop sets cabriThread to null or replaces it, because the check compares
    // against the thread that is running.
    while (cabriThread == myThread) {
      repaint();
      try { Thread.sleep(13); }
      catch (InterruptedException e) { }
    }
  }
    
   

  // mouse event handling 
 public void Up() {
      listdrag=null; // ie pas d'element en drag
      elementCourant=null;	
      if (!prepa) root.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
} //from Up()	

public void Enter() {
   this.getAppletContext().showStatus("CabriJava Applet - Cabri Java project (C) 1998 by Figure Works Lab http://www.figureworks.example/");
   dehors=false;
   if (!prepa) root.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
 }

 public void Exit() { 
      dehors=true;
      AfficherType=false;
      if (!prepa) root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
 }
 
	 
 /**
  * Sifts down one node of a max-heap of Integer values held in Vect. iRacine is 1-based, so its
  * node is at index iRacine-1 and its children are at 2*iRacine-1 and 2*iRacine (both 0-based). Nb
  * is the last index that belongs to the heap, not a count.
  */
 private void Heap(Vector Vect,int Nb,int iRacine) {
  // A node with no child keeps ElementMax at 0. Because the stored values are indices into liste,
  // this never exceeds Racine, so no swap happens.
  int iMax=0;
  Integer ElementMax=new Integer(0);
  int iNoeud=iRacine-1;
  int iFilsGauche=2*iRacine-1;
  int iFilsDroit=2*iRacine;
  
  Integer Racine=(Integer) Vect.elementAt(iRacine-1);
  

  // Both children lie inside the heap only when the right child index 2*iRacine is at most Nb.
  if(Nb>iFilsGauche) {
			//Max des deux fils
			Integer FilsGauche=(Integer) Vect.elementAt(iFilsGauche);
			Integer FilsDroit=(Integer) Vect.elementAt(iFilsDroit);

			if(FilsGauche>FilsDroit) {
				iMax=iFilsGauche;
				ElementMax=FilsGauche;}
			else {
				iMax=iFilsDroit;
				ElementMax=FilsDroit;}}
		else {
			if(Nb==iFilsGauche) {
				Integer FilsGauche=(Integer) Vect.elementAt(iFilsGauche);
				iMax=iFilsGauche;
				ElementMax=FilsGauche;}}
	

		if(ElementMax>Racine) {
		//Echange iNoeud et iMax
			if(iMax==iFilsGauche) Vect.setElementAt(Vect.elementAt(iFilsGauche),iNoeud);
			else Vect.setElementAt(Vect.elementAt(iFilsDroit),iNoeud);
			Vect.setElementAt(Racine,iMax);

			//Reorganiser le tas issu de iMax
			Heap(Vect,Nb,iMax+1);
			}
}  //  void Heap()

/**
 * Sorts indices 0..Nb in ascending order. Nb is the last index, so an empty or single-element
 * vector (Nb of -1 or 0) runs neither loop.
 */
private void HeapSort(Vector Vect, int Nb) {

	int iRacine=0;
	Integer Racine=new Integer(0);
	Integer Element=new Integer(0);

	// Construire le tas

	for( iRacine= (Nb+1)/2 ; iRacine > 0 ; iRacine-- ) {
			Heap(Vect,Nb,iRacine);}

	// Trier les elements

	for( iRacine= Nb ; iRacine > 0 ; iRacine-- ) {
		//Echanger R0 avec Ri
		Racine=(Integer) Vect.elementAt(0);
		// Moves the current maximum to position iRacine. The heap is then rebuilt over
		// 0..iRacine-1 only, so the sorted tail is left alone.
		Element=(Integer) Vect.elementAt(iRacine);
		Vect.setElementAt(Racine,iRacine);
		Vect.setElementAt(Element,0);
		//Reconstruire le tas
		Heap(Vect,iRacine-1,1);
		}
}  // void HeapSort() 




	 /**
	  * Adds to listdrag every index reachable through listdep from ind, which is indexed like
	  * liste. The contains check stops repeated visits, so shared or circular dependencies end.
	  */
	 private void AddDrag(Integer ind) {
	// Ajout des elements dependant de l'element ind a la liste des elements
	// a draguer

	Vector vectdep = (Vector) listdep.elementAt(ind.intValue());
	for (int s=0; s<vectdep.size(); s++) {
	    Integer ind2 = (Integer) vectdep.elementAt(s);
	    if (!listdrag.contains(ind2)) { 			
			listdrag.addElement(ind2); 		
		    AddDrag(ind2);
		}			
	}
    } //AddDrag()


public void Down(int x,int y){
	// met le premier element trouve en drag automatique
	// et repere les elements dependant
	
	if ((elementCourant==null)||(!elementCourant.dragable)){ 
		inElement=false; 
		AfficherType=false;
	} else {
		root.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		x_depart_Trans = x;
		y_depart_Trans = y;
		inElement=true; 
	    listdrag = new Vector(); // liste des elements dependants a bouger
	    // listdrag holds positions in liste, not the elements themselves.
	    int indiceElmtCourant = liste.indexOf(elementCourant);
	    AddDrag(new Integer(indiceElmtCourant));// recherche dans listdep des elements dep
	    // The size minus one is passed because HeapSort takes the last index. After sorting, Drag
	    // updates dependents in ascending liste order.
	    HeapSort(listdrag,listdrag.size()-1); // tri par appel des elts en ordre croissant
	    }
     }

public void Drag(int x,int y) {
	if (prepa) return;
	if(elementCourant!=null&&inElement) { // ca bouge dans un element translatable
	    if (elementCourant.inClass("G_Point") && elementCourant.dragable) {
   // traitement special des points contraints: on met le x,y ds le bon bras de la trajectoire 
		 G_Point pointcourant=(G_Point) elementCourant; 
   		 if (pointcourant.contrainte) { 
		     // A constrained point is not translated. Its constraint places it from the mouse
		     // position, and the start coordinates are then reset to where the point actually
		     // landed.
		     pointcourant.element.getContrainte(x,y,pointcourant);
		     x_depart_Trans=(int)(Math.round(pointcourant.getAbscisse()));
		     y_depart_Trans=(int)(Math.round(pointcourant.getOrdonnee()));
		 } else { if (elementCourant.dragable && !dehors) {
			  // Each event translates only by the change since the previous event, so the start
			  // coordinates must be moved up to the current mouse position afterwards.
			  elementCourant.translation(x_depart_Trans,y_depart_Trans,x,y);
			  x_depart_Trans=x; y_depart_Trans=y;
			}
		} 
	 } else { if (elementCourant.dragable && !dehors) {
	            elementCourant.translation(x_depart_Trans,y_depart_Trans,x,y);
		    x_depart_Trans=x; y_depart_Trans=y;
	   }
	 }
	  // These coordinates position the type label drawn in update.
	  this.x=x_depart_Trans;
	  this.y=y_depart_Trans;      

	// repercussion de la translation sur les points lies (d'apres leur Type)
	    for (int i=0; i<listdrag.size(); i++) { 
		int ind_glob = ((Integer) listdrag.elementAt(i)).intValue(); 
		G_Element G_cour = (G_Element)liste.elementAt(ind_glob);
		if (G_cour.inClass("G_Point")) {
		    G_Point pointdrag = (G_Point)G_cour;
		    // cas d'un point contraint
		    if ((pointdrag.contrainte)&&(pointdrag!=elementCourant))
			pointdrag.element.positionneSelonContrainte(pointdrag);
		    }
		G_cour.MiseAJour();
		}
	   AfficherType=false; // On arrete d'afficher les types en moving
     }
}


 
 public void Move(int x,int y) {
    int trouve=0;
    if (prepa) return;
     for (int i=0;i<listvis.size();i++){
       G_Element elemtest=(G_Element)listvis.elementAt(i);
       // The first visible element under the pointer is taken. A later match replaces it only if
       // it is a point where the current choice is not, or it is draggable where the current
       // choice is not.
       if (elemtest.dansElement(x,y)&&
	   ((trouve==0)|| // aucun element dja trouve
	    ((!elementCourant.inClass("G_Point"))&& elemtest.inClass("G_Point"))||
	    ((!elementCourant.dragable)&&(elemtest.dragable)))) { 
	    elementCourant=elemtest;	
	    trouve=1; 
       }
     } 
     if (trouve==0) { AfficherType=false;
                      elementCourant=null;
                      if (!prepa) root.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                    }
     else {AfficherType=true;
     if (!prepa) root.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	 //y'a un element en dessous
	 } 
    this.x=x;this.y=y; // coordonnees temporaires
}
 

 // --- paint() & update() standard methods ---
 public void paint(Graphics g) {
   if (offGraphics!= null)	
	  g.drawImage(offImage,0,0, this);
}
 public void update (Graphics g) {
   if (offGraphics!= null) {
    // efface l'image hors-champ avec le fond pre-calcule
    offGraphics.drawImage(bgImage,0,0,null);
    // clipRect intersects with the existing clip. From the second frame on, copying bgImage
    // therefore only reaches the inside of the border, and the border pixels from the first copy
    // stay in offImage.
    offGraphics.clipRect(border,border,dim.width-2*border,dim.height-2*border);
    // dessin sur l'offGraphics 
    for (int i=0;i<listvis.size();i++){
	 G_Element elt = (G_Element)listvis.elementAt(i);  
	 elt.drawElement(offGraphics);
     }

    if (AfficherType&&(elementCourant!=null)&&(elementCourant.visible)){
      elementCourant.drawType(x,y,offGraphics,dim,langue);
    }
    paint(g);
   } // offg!= null
  } //from update()

 
 public void stop() {
   if (cabriThread != null) {
     // After stop, offGraphics is null, so update and paint draw nothing until start runs init again.
     cabriThread.stop();
     cabriThread = null;
   }
   // liberer les ressources
   offGraphics=null;
   bgGraphics=null;
   liste=null;
   listvis=null;
   listdrag=null;
   removeMouseListener(listener);
   removeMouseMotionListener(listener);
   prepa=true;
}
  
  

 
  static class MyListener extends MouseAdapter implements MouseMotionListener {

private CabriJava cabri;

  MyListener(CabriJava cabri) {
  this.cabri=cabri;
  }
  
  public void mousePressed(MouseEvent mouse) {
   int x=mouse.getX();
   int y=mouse.getY();
    cabri.Down(x,y);
  }

   public void mouseDragged(MouseEvent mouse) {
    int x=mouse.getX();
    int y=mouse.getY();
    cabri.Drag(x,y);
  }
  
   public void mouseMoved(MouseEvent mouse) {
    int x=mouse.getX();
    int y=mouse.getY();
    cabri.Move(x,y);
  }
   
    public void mouseReleased(MouseEvent mouse) {
    cabri.Up();
   }
    
   public void mouseEntered(MouseEvent mouse) {
     cabri.Enter();
    }
  
   public void mouseExited(MouseEvent mouse) {
     cabri.Exit();
  }
   
}

 // --- Message display windows ---
 public void Message(String texte,int nblignes,String titre) {
  MsgWindow win=new MsgWindow (this,texte,nblignes);
  win.setTitle(titre);
  win.pack();
  Rectangle bg = win.getBounds();
  win.setLocation((ecran.width-bg.width)/2,(ecran.height-bg.height)/2);       
  win.setVisible(true);
}

// ---- classe pour fenetre Message
static class MsgWindow extends Frame implements ActionListener{

private CabriJava cabri;
// ---- Attributs de la classe Message  
Button buttonGo;
Button buttonLater;
     
public MsgWindow (CabriJava c,String texte,int nblignes) {
    cabri=c;
    setBackground(new Color (0xFF,0xCC,0xCC));
    // The grid has one row per text line plus one for the buttons, so nblignes must match the
    // number of lines in texte.
    this.setLayout(new GridLayout(nblignes+1,0));
    StringTokenizer st = new StringTokenizer(texte,"\n");
    while (st.hasMoreTokens()) { this.add(new Label(st.nextToken()));}
    Panel panelButton=new Panel();
    buttonGo=new Button("Go and Fetch Now !");
    buttonGo.addActionListener(this);
    panelButton.add(buttonGo);
    buttonLater=new Button("OK, Later");
    buttonLater.addActionListener(this);
    panelButton.add(buttonLater);
    add(panelButton);
    this.addWindowListener(new WindowAdapter()
    {
        public void windowClosing(WindowEvent e)
        {
            setVisible(false);
            dispose();
        }
 
    });           
}

public void actionPerformed(ActionEvent ae) {
   if (ae.getSource() == buttonLater) setVisible(false);  
   else {
    URL url = null;
  
    try {
      url = new URL("http://www.figureworks.example/applet");
    }
    catch (MalformedURLException w) {
      System.err.println("Malformed URL: http://www.figureworks.example/applet");
      return;
    }
    cabri.getAppletContext().showDocument(url,"_blank");
    }
  dispose();
	}; //actionPerformed
}  //MsgWindow


   
} // ---- class CabriJava
