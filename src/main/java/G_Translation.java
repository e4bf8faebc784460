/**
 * Point moved by the vector of vecteur, from its a to its b. Example: vecteur (1,1) to (4,5) moves
 * (0,0) to (3,4). While either source is unusable, the point is unusable and keeps its last position.
 */
class G_Translation extends G_Point
{
	//***********************************************************************
	// CONSTRUCTEURS
	//***********************************************************************

	protected G_Point point;
	protected G_Segment vecteur;

	public G_Translation(G_Point p, G_Segment segment, String label)
	{
		super(0,0);
		
		point = p;
		vecteur = segment;
		this.label = label;
		dragable = false;
		MiseAJour();
	}

	//***********************************************************************
	// MISE A JOUR
	//***********************************************************************

	public void MiseAJour()
	{
		if (point.utilisable && vecteur.utilisable)
		{
			double x0 = vecteur.extremite.getAbscisse()-vecteur.origine.getAbscisse();
			double y0 = vecteur.extremite.getOrdonnee()-vecteur.origine.getOrdonnee();
			x = point.getAbscisse()+x0; y = point.getOrdonnee()+y0;
			utilisable = true;
		}
		else utilisable = false;
	}
}
