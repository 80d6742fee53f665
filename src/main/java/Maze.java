import javax.microedition.lcdui.Graphics;

public final class Maze{
	
	private int dx=24;
	private int dy=24;
	private  int dxone;
	private  int dyone;
	
	private  int dxfour;
	private  int dyfour;
	
	
	private  int vx;
	private  int vy;
	private int cx=0;
	// path segments: pixel x, pixel y, direction, tile column, tile row
	private int[][] iemtar=new int[100][5];
	private int[][] tilecoord;
	private int[][] karotown;
	private boolean started=false;
	private int maxvelikost;
	private boolean itisdone=false;
	
	private int startingCordX,startingALSOCordY;
	private int cordY,cordXX;
	
	private int uroven;
	private int red;
	private int green;
	private int blue;
	/**
	 * Static, so the count is shared and is reset to zero, with GameData.progress, by each new Maze.
	 */
	private static int procenta;
	private static int fullbar;
	Maze(int vyskazacatek,int sirkazacatek,int velikosttile,int polat,int uroven){
		
		this.vx=vyskazacatek;
		this.vy=sirkazacatek;
		Maze.fullbar=this.vx*this.vy;
		this.dx = velikosttile;
		this.dy = polat;
		this.dxone=this.dx>>1;
		this.dyone=this.dy>>1;
		this.dxfour=this.dxone>>1;
		this.dyfour=this.dyone>>1;
		this.tilecoord=new int[vx][vy];
		for(int ix=0;ix<vx;ix++){
			for(int iy=0;iy<vy;iy++){
				tilecoord[ix][iy]=-1;
			}
		}
		this.uroven=uroven;
		Maze.procenta=0;
		GameData.progress=0;
		
	}
	
	
	final void setColor(int pos){
		this.red=ScreenConfig.colorPalette[pos][0];
		this.green=ScreenConfig.colorPalette[pos][1];
		this.blue=ScreenConfig.colorPalette[pos][2];
	}
	
	
	
	final void drawWalls(Graphics g,int drx,int dry){
		
		g.setColor(
				this.red
				,this.green
				,this.blue
				
		);

		for(int ix=0;ix<this.cx;ix++){
			
				if(iemtar[ix][2]==3){
					g.fillRect(
							(iemtar[ix][0]+drx)-(this.dx>>1)-this.dyfour-GameData.wallOffsets[this.vx-5][0],
							(iemtar[ix][1]+dry)+(this.dy>>1)-this.dyfour,this.dx+this.dyfour,
							this.dy>>1);
				}
				
				if(iemtar[ix][2]==1){
				g.fillRect(
							(iemtar[ix][0]+drx)+(this.dx>>1)+GameData.wallOffsets[this.vx-5][1],
							(iemtar[ix][1]+dry)+(this.dy>>1)-this.dyfour,
							this.dx+this.dxfour,
							this.dy>>1
							);
				}
				
				if(iemtar[ix][2]==4){
					g.fillRect(
							(iemtar[ix][0]+drx)+(this.dx>>1)-this.dxfour,
							(iemtar[ix][1]+dry)-(this.dy>>1)-this.dyfour-GameData.wallOffsets[this.vx-5][3],
							
							this.dxone,this.dy+this.dyfour);
				}
				
				if(iemtar[ix][2]==2){
				g.fillRect(
							(iemtar[ix][0]+drx)+(this.dx>>1)-this.dxfour,	
							(iemtar[ix][1]+dry)+(this.dy>>1)+GameData.wallOffsets[this.vx-5][2],
							this.dxone,this.dy+this.dyfour);
				}
				
		}
		
	}
	
	
	final boolean canMove(int fromX,int fromY,int toX,int toY,boolean dohromady){
		
		if(toX<0)return false;
		if(toX>=this.vx)return false;
		if(toY<0)return false;
		if(toY>=this.vy)return false;
		
		// Before start() is called, any in-bounds move is allowed and nothing is recorded.
		if(!this.started)return true;
		
		if(this.tilecoord[toX][toY]==-1){
			// With dohromady set, a new tile may only be entered from the starting tile.
			if(dohromady)
				if(fromX!=this.startingCordX ||fromY!=this.startingALSOCordY)return false;
			if(karotown[toX][toY]!=0)
				return false;
			
			// Stores the side the path came from: 3 from the left, 1 from the right, 4 from above,
			// 2 from below, and 0 if the tile is the same.
			this.setbits(toX, toY, fromX<toX?3:fromX>toX?1:fromY<toY?4:fromY>toY?2:0);
			return true;
		}
		// moving back onto the previous segment removes the last one
		else if(this.tilecoord[toX][toY]==this.cx-2){
			this.tilecoord[fromX][fromY]=-1;
			karotown[fromX][fromY]=0;
			this.cx--;
			Maze.updateProgress(false);
			
			return true;
		}
		
		return false;
	}
	private void setbits(int x,int y, int dsr){ 
		
		// Appends at index cx; the array holds 100 segments, so a path may not be longer than
		// that.
		this.iemtar[this.cx][0] = x*this.dx;
		this.iemtar[this.cx][1] = y*this.dy;
		this.iemtar[this.cx][2] = dsr;
		this.iemtar[this.cx][3] = x;
		this.iemtar[this.cx][4] = y;
		
		this.tilecoord[x][y] = this.cx; 
		this.cx++;
		
		this.karotown[x][y]=1;
		
		Maze.updateProgress(true);
		
	}
	
	final void start(int x,int y)
	{
		if(this.started)return;
		this.started=true; 
		this.startingCordX = x;
		this.startingALSOCordY = y;
		setbits(x,y,0);
		
	}
	final void finish(int x,int y)
	{
		if(this.started)this.started=false;
		this.cordXX = x;
		this.cordY = y;
		this.itisdone=true;
	}
	final void reset(){	
		// Clears every recorded tile and lowers progress once per tile, so the shared counter goes
		// back down by the path length.
		for(int ix=0;ix<this.cx;ix++){
			this.tilecoord[this.iemtar[ix][3]][this.iemtar[ix][4]] = -1;
			karotown[this.iemtar[ix][3]][this.iemtar[ix][4]]=0;
			Maze.updateProgress(false);
		}
		this.cx=0;
		this.started=false;
		this.itisdone=false;
	}
	
	
	final int getLimit() {
		return maxvelikost;
	}
	final void setLimit(int edge) {
		maxvelikost = edge;
	}
	final boolean isFinished() {
		return itisdone;
	}
	
	final int getStartX(){
		return startingCordX;
	}
	final int getStartY(){
		return startingALSOCordY;
	}
	
	final int getEndX(){
		return cordXX;
	}
	final int getEndY(){
		return cordY;
	}
	final int getLevel(){
		return uroven;
	}

	
	final void setWalls(int[][] data) {
		karotown=data;
	}
	
	// keeps the filled-tile percentage in GameData.progress
	private static void updateProgress(boolean baman){
	if(baman){
		// The count is clamped to 0..fullbar. For a 5x5 grid with 10 tiles filled, progress is
		// 10*100/25 = 40.
		if(++Maze.procenta>Maze.fullbar)Maze.procenta=Maze.fullbar;
	}else{
		if(--Maze.procenta<0)Maze.procenta=0;
	}
	GameData.progress=(Maze.procenta*100)/Maze.fullbar;
	}
}
