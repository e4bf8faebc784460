/*
 * Base for the drawable figure elements. It holds the label text and its box, the colours,
 * thickness and dash settings, and the dragable, utilisable, visible and filled flags. It gives
 * no-op hooks for drawing, hit-testing, constraint placement, dragging and MiseAJour, which
 * subclasses override. initialisationParametresGraphiques sets the label box and font that
 * drawLabel uses to word-wrap the label, and drawType writes a localized type caption beside a
 * point.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

public abstract class G_Element {
	
	static final int xmin = 0, ymin = 0;
	
	String label = "";
	
	String typeFR;
	String typeUS;
	String typeES;
	int typegra;

	int elementThick;
	int elementdash;
	int elementdashtot;

	Color colorlabel;
	Color typeColor;

	int posx, posy;
	int larg, haut;
	
	String fontlabel;
	int sizefontlabel;
	int stylelabel;
		
	Color elementColor = Color.black;
	Color fillColor = Color.white;
	
	boolean dragable = true;
	boolean utilisable = true;
	boolean visible = true;	
	boolean filled = false;
	boolean etiquette = false;
	
	private StringTokenizer st;
	private String mot;
	private String ligne;
	private FontMetrics fm;
	

	void setLabel(String s) {
		label = s;
	}
	
	String getLabel() {
		return label;
	}
	
	void setLabelColor(Color c) {
		colorlabel = c;
	}
	
	
	void setTypeColor(Color c) {
		typeColor = c;
	}

	void setTypeGra(int n) {
		typegra = n;
	}
	
	void setElementColor(Color c) {
		elementColor = c;
	}
	
	void setElementThick(int n) {
		elementThick = n;
	}

	protected void drawLabel(Graphics g) {
	}
	
	protected void drawElement(Graphics g) {		
	}
	
	protected boolean dansElement(int x0, int y0){
		return false;
	}
	
	protected void positionneSelonContrainte(G_Point p) {
		
	}
	
	protected void getContrainte(int intX, int intY, G_Point p) {
		
	}

	protected void setContrainte(G_Element C) {		
	}


	protected void setPointDeReference(int pointeX, int pointeY) {		
	}
	
	protected void translation(int x0, int y0, int X0, int Y0) {		
	}
	
	protected void MiseAJour() {
	}

	protected void drawType(int x0, int y0, Graphics g, Dimension surface, String langue) {
		// Draws only for a usable element whose point lies strictly inside the surface border. The
		// caption takes the element colour, and any language other than "fr" or "es" gets English.
		if((x0 < surface.width - 1) && (x0 > 0) && (y0> 0) && (y0 < surface.height - 1) && (utilisable)) {
			typeColor = elementColor;		
			g.setColor(typeColor);
			if (langue.equals("fr"))
				g.drawString("C"+typeFR, x0+5, y0-5);
			else if (langue.equals("es"))
				g.drawString("Est"+typeES, x0+5, y0-5);
			else 
				g.drawString("This "+typeUS, x0+5, y0-5);
		}
	}

	/**
	 * Matches only the runtime class or its direct superclass, so deeper ancestors give false; an
	 * unknown class name also gives false.
	 */
	boolean inClass(String NomDeClasse){
		try{
			Class c = this.getClass(); 
			Class classe = Class.forName(NomDeClasse);
			if(!c.equals(classe) && !c.getSuperclass().equals(classe)){
				return false;
			}else
				return true;
		}catch (ClassNotFoundException e){
			return false;
		}	
	}
	
	public void drawLabel(int x0, int y0, Graphics g){   
		Color sauveCol = g.getColor();
		g.setColor(colorlabel);
		
		Font sauveFont= g.getFont();
		Font courant= new Font(fontlabel,stylelabel,sizefontlabel);
		
		fm = g.getFontMetrics(courant);
		g.setFont(courant);
		
		// Delimiters come back as tokens, so a word is normally followed by the space or newline
		// that ended it; compte counts the tokens still unread.
		st = new StringTokenizer(label," \n",true);
		int compte=st.countTokens();
		
		// The first baseline sits one ascent below the box top, and each drawn line moves it down
		// one font height.
		int decalage=fm.getAscent();
		boolean premier=true;
		ligne="";
		
		while(compte!=0) {
			
			mot=st.nextToken();
			compte--;
			// A delimiter where a word is due (two in a row) stands for an empty word followed by it.
			String separateur=null;
			if (mot.equals(" ")||mot.equals("\n")) {separateur=mot; mot="";}
			if (!premier)ligne=ligne + " ";
			
			// Text fits while its width is at most larg-3 pixels. A word that doesn't fit flushes
			// the current line and starts the next one.
			if (fm.stringWidth(ligne + mot)<=larg-3)ligne=ligne+mot;
			else {
				if (!premier) {g.drawString(ligne,x0+posx,y0+posy+decalage);
				decalage=decalage+fm.getHeight();}
				ligne=mot;
			}	
			
			premier=false;
			
			if ((separateur!=null)||(compte!=0)) {
				if (separateur!=null) mot=separateur;
				else {mot=st.nextToken(); compte--;}
				if (mot.equals("\n")) {
					g.drawString(ligne,x0+posx,y0+posy+decalage);
					decalage=decalage+fm.getHeight();
					ligne="";
					premier=true;
				}
			}
			
			// A line that is still too wide, such as one long word, is cut at the last space whose
			// prefix fits. With no such space, the whole line is drawn and an empty line is
			// carried on.
			while(fm.stringWidth(ligne)>larg-3) {
				int place=ligne.lastIndexOf(' ');
				while((place !=-1) && (fm.stringWidth(ligne.substring(0,place))>larg-3))
					place=ligne.substring(0,place).lastIndexOf(' ');
				mot=ligne;
				if (place!=-1) {
					ligne=ligne.substring(0,place);
					mot=mot.substring(place);
				}	
				else {
					mot="";
				}
				g.drawString(ligne,x0+posx,y0+posy+decalage);
				decalage=decalage+fm.getHeight();
				ligne=mot;
				premier=false;
			}  
		}
		if (!premier)
			g.drawString(ligne,x0+posx,y0+posy+decalage);
	
		// Restores the caller's font and colour so that later drawing is unaffected.
		g.setFont(sauveFont);
		g.setColor(sauveCol);
	}
	
	public void setFilled(Color col) {
		filled = true;
		fillColor = col;
	}
	
	public void initialisationParametresGraphiques(int xtI, int ytI, int ltI, int htI, String fontlabelI, int sizefontlabelI, Color colorlabelI, int StylelabelI) {
		posx = xtI; 
		posy = ytI;
		larg = ltI; 
		haut = htI;
		fontlabel = fontlabelI; 
		sizefontlabel= sizefontlabelI;
		colorlabel= colorlabelI; 
		stylelabel=StylelabelI;
	}

}
