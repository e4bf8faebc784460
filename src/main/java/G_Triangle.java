/**
 * A polygon with exactly three vertices. The first constructor fills the vertex and pixel arrays
 * itself, relying on the implicit no-argument polygon constructor for the black colour, while the
 * second hands an array to the general polygon constructor.
 */
class G_Triangle extends G_Polygone
{
	//***********************************************************************
 	// CONSTRUCTEURS
 	//***********************************************************************

	public G_Triangle(G_Point a, G_Point b, G_Point c, String label)
	{
		point = new G_Point[3];
		point[0]=a; point[1]=b; point[2]=c;
		// drawElement fills these closed pixel arrays, one slot more than the vertices
		xPoints = new int[4];
		yPoints = new int[4];
		for (int i=0;i<point.length;i++)
		{
			if (!point[i].utilisable)
				utilisable = false;
			// Only constrained vertices block dragging here; the general polygon constructor also
			// checks each vertex's dragable flag.
			if (point[i].contrainte)
				dragable = false;
		}
		this.label = label;
		typeFR = "e triangle";
		typeUS = "triangle";
		typeES = "e triangulo";
	}

	public G_Triangle(G_Point[] lepoly, String label)
	{
		super(lepoly,label);
		typeFR = "e triangle";
		typeUS = "triangle";
		typeES = "e triangulo";
	}
}
