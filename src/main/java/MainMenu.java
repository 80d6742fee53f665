/*
 * Runs the title menu as a state machine in which state picks both the input handling and the
 * drawing. State 0 builds the labels and layout once and moves to state 1, the list. Items there
 * start the game, open the scrolling instructions panel (4) or the about panel (5), flip music, or
 * open the quit dialog (8), and the right soft key returns to the list. Keys arrive as the static
 * KeyHandler flags, and soft key taps set those flags and reuse keyPressed.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MainMenu implements GameScene{
	
	
	private Canvas canvas;
	private int blinkTime;
	private StringBuffer panelText=new StringBuffer();
	
	
	private String[] polozky;
	private int[][] touch;
	private int[] pozice;
	private int listHeight;
	private int posun;
	private int rowPitch;
	private int vybrano;
	private int pocetPolozek=5;
	private int iconOffsetY;
	private int blikX=0;
	private int blikY=0;
	private int levelIndex;
	private int columns=5;
	private int rows=5;
	private int level=0;
	private int toHorni;
	private boolean defaultInloLogo=true;
	private int yx,yy;
	private boolean flag=false;
	private int quitx;
	private int quity;
	/**
	 * 0 builds the layout, 1 is the list, 4 instructions, 5 about, 8 quit dialog, 12 level grid;
	 * paint draws the quit dialog for 10 and 11 too.
	 */
	private int state;
	private static final int MENU_LEVEL_SELECT=12;
	MainMenu(Canvas canvastmp){
		this.canvas=canvastmp;
		this.state=0;
		
		KeyHandler.gameAction = 9999;
		KeyHandler.keyStates = 0;
		KeyHandler.keyDown = false;
		
		GameMidlet.sound.stop();
		GameMidlet.sound.setEnabled(Settings.musicOn);
		GameMidlet.sound.play(0, -1);
	}

	public final void update(long tmpLng) {
		
		switch(state){
			
		// Runs once: it fills the arrays sized by pocetPolozek, computes the layout and switches
		// to state 1; paint draws nothing in state 0.
		case 0:
				this.pocetPolozek=5;
				polozky=new String[this.pocetPolozek];
				pozice=new int[this.pocetPolozek];
				touch=new int[this.pocetPolozek][2];
				
				polozky[0]=(GameMidlet.texts.get("PLAY")).toUpperCase();
				polozky[1]=(GameMidlet.texts.get("INSTRUCTIONS")).toUpperCase();
				polozky[2]=(GameMidlet.texts.get("ABOUT")).toUpperCase();
				polozky[3]=(GameMidlet.texts.get("MUSIC")).toUpperCase()+" "+(Settings.musicOn?(GameMidlet.texts.get("ON")).toUpperCase():(GameMidlet.texts.get("OFF")).toUpperCase());
				polozky[4]=(GameMidlet.texts.get("QUIT")).toUpperCase();
				
				
				for(int i=0;i<this.pocetPolozek;i++){
					
					// Centres each label: width 240 and a 100-pixel label give x 70.
					this.pozice[i]=(ScreenConfig.width-TextRenderer.measureText(polozky[i],0))>>1;
					// touch areas left and right of the item text
					this.touch[i][0]=this.pozice[i]-(Gui.iconWidth<<1);
					// paint draws the row's two icons at these x values; with pozice 70, label 100
					// and icon width 10 they are 50 and 180.
					this.touch[i][1]=this.pozice[i]+TextRenderer.measureText(polozky[i],0)+(Gui.iconWidth);
				}
				
				// Row pitch is the font height plus spacing, so the whole list is pocetPolozek
				// rows of that pitch (listHeight), which the touch hit test relies on.
				this.rowPitch=Gui.menuItemSpacing+TextRenderer.getFontHeight(0);
				// paint centres the logo on logoY, so the first row starts one font height below
				// the logo's bottom edge.
				this.posun=(Gui.logoY+(Gui.logoHeight>>1))+TextRenderer.getFontHeight(0);
				// Centres the icon on the text row, one pixel up: font 16 and icon 10 give 2.
				this.iconOffsetY=((TextRenderer.getFontHeight(0)-Gui.iconHeight)>>1)-1;
				this.listHeight=this.pocetPolozek*this.rowPitch;
				this.state=1;
				canvas.repaint();
				break;
		case MainMenu.MENU_LEVEL_SELECT:
			// toggles the selection highlight every 250 ms
			blinkTime+=tmpLng;
			// Subtracting 250 instead of zeroing keeps the leftover time, so 240 plus a 30 ms step
			// leaves 20.
			if(blinkTime>250){
				blinkTime-=250;
				flag=!flag;
			}
			
			break;
		}
		canvas.repaint();
	}

	public final void keyPressed() {
		switch(state){
		case MainMenu.MENU_LEVEL_SELECT:
			// Moving past column 0 or 4 changes the page held in level and wraps the cursor to the
			// far column; the page is clamped to 0..2, so on page 0 left from column 0 only jumps
			// to column 4.
			if(KeyHandler.left)
			{
				blikX--;
				if(blikX<0)
				{level--;if(level<=0)level=0;blikX=4;}
			}
			if(KeyHandler.right)
			{ blikX++;
			if(blikX>4)
			{level++;if(level>=2)level=2;blikX=0;}}
			if(KeyHandler.up)
			{ blikY--; if(blikY<0)blikY=0;}
			if(KeyHandler.down)
			{ blikY++;if(blikY>4)blikY=4; }
			if(KeyHandler.fire)
			{
				startGame();
			}
			if(KeyHandler.rightSoftKey)
			{
				state=1;
			}
			break;
		case 1:

			if(KeyHandler.up){
				this.vybrano--;
				if(this.vybrano<0)this.vybrano=0;
				
			}
			if(KeyHandler.down){
				this.vybrano++;
				if(this.vybrano>=this.pocetPolozek)this.vybrano=this.pocetPolozek-1;
				
			}
			
			if(KeyHandler.fire){
				
				selectItem();
				return;
			}
			break;
		case 4:
			if(KeyHandler.up){
				Gui.scrollUp();
			}
			if(KeyHandler.down){
				Gui.scrollDown();
			}
			if(KeyHandler.rightSoftKey){
				this.state=1;
			}
			canvas.repaint();
			break;
		case 5:
			if(KeyHandler.rightSoftKey){
				this.state=1;
				return;
			}
		
			break;
		// Left soft key saves the global data and quits; right soft key goes back to the list.
		case 8:
			
			if(KeyHandler.leftSoftKey){
				RmsStorage.saveGlobals();
				GameMidlet.quit();
			}
			if(KeyHandler.rightSoftKey){
				this.state=1;
				return;
			}
			break;
		}
		
	}

	public final void showNotify() {
		
	}
	
	/**
	 * Acts on vybrano: 0 starts the game, 1 and 2 fill the shared panel and switch state, 3 flips
	 * music and rebuilds its label while staying in the list, 4 sizes the dialog and switches to
	 * state 8.
	 */
	private void selectItem() {
		
		if(vybrano==0)
		{
			startGame();
			
		} else
		if(vybrano==1){
			// The text width leaves room for the scroll bar, and toHorni puts the text half a font
			// height below the panel top.
			Gui.setPanelSize(Gui.textPanelWidth, Gui.textPanelHeight ,0);
			this.toHorni=TextRenderer.getFontHeight(0)>>1;
			panelText.setLength(0);
			panelText.append((GameMidlet.texts.get("INSTRUCTIONS_KEY")).toUpperCase());
			Gui.setPanelText(
					panelText.toString(),
					Gui.getPanelWidth()-Gui.scrollBarWidth,
					Gui.getPanelHeight(),
					1
					);
			
			state=4;
			return;
		}
		if(vybrano==2){
			Gui.setPanelSize(Gui.textPanelWidth, Gui.textPanelHeight ,0);
			// toHorni and the shorter text height reserve one and a half logo heights for the
			// company logo drawn in paint; logoHeight 40 reserves 60.
			this.toHorni=(TextRenderer.getFontHeight(0)>>1)+((3*Gui.logoHeight)/2);
			panelText.setLength(0);
			// When false, the MIDlet-Name application property comes first.
			if(defaultInloLogo){
				panelText.append("EXAMPLE GAMES \n");
			}else{
				panelText.append(GameMidlet.midlet.getAppProperty("MIDlet-Name").toUpperCase());
				panelText.append("\n EXAMPLE GAMES \n");
				
			}
			panelText.append("V ");
		
			panelText.append(GameMidlet.midlet.getAppProperty("MIDlet-Version"));
			Gui.setPanelText(
					panelText.toString(),
					Gui.getPanelWidth(),
					Gui.getPanelHeight()-((3*Gui.logoHeight)/2),
					1
					);
			
			state=5;
			return;
		}

		if(vybrano==3){
			Settings.musicOn=!Settings.musicOn;
			GameMidlet.sound.setEnabled(Settings.musicOn);
			GameMidlet.sound.play(0, -1);
			this.polozky[3]=(GameMidlet.texts.get("MUSIC")).toUpperCase()+" "+(Settings.musicOn?(GameMidlet.texts.get("ON")).toUpperCase():(GameMidlet.texts.get("OFF")).toUpperCase());
		}
		if(vybrano==4){
			Gui.setPanelSize(Gui.dialogWidth, Gui.dialogHeight ,0);
			panelText.setLength(0);
			panelText.append((GameMidlet.texts.get("REALLY_QUIT")).toUpperCase());
			// Shift binds looser than subtraction, so both values are (outer size - text size) /
			// 2; quity is later added to the panel's y.
			quitx=(ScreenConfig.width-TextRenderer.measureText(panelText.toString(),1)>>1);
			quity=(Gui.getPanelHeight()-TextRenderer.getFontHeight(0)>>1);
			state=8;
		}
		
	}

	private void startGame() {
		// The new scene becomes both the current and the pause scene, and the menu reference is
		// dropped.
		MainCanvas.currentScene=MainCanvas.pauseScene=new GameplayScene(canvas);
		MainCanvas.menuScene=null;
		return;
	}
	

	public final void paint(Graphics rendG) {
		
		switch(state){
		
		default:
		case 0:
			break;
		case 1:
			
			
			Gui.drawBackground(rendG);
				
				// Each row gets an icon on both sides, frame 4 on the selected row and 3
				// elsewhere.
				for(int i=0;i<polozky.length;i++){
					TextRenderer.fontSmall.drawString(rendG,pozice[i],posun+rowPitch*i,polozky[i]);
					
					if(vybrano==i){
						Gui.iconSprite.setFrame(4);
					}else{
			
						Gui.iconSprite.setFrame(3);
					}
					Gui.iconSprite.setPosition(
							touch[i][0],posun+iconOffsetY+rowPitch*i
							
					);
					Gui.iconSprite.paint(rendG);
					if(vybrano==i){
						Gui.iconSprite.setFrame(4);
					}else{
			
						Gui.iconSprite.setFrame(3);
					}
					Gui.iconSprite.setPosition(
							touch[i][1],posun+iconOffsetY+rowPitch*i
							
					);
					Gui.iconSprite.paint(rendG);
					
				}
	
			// Anchor 3 is HCENTER | VCENTER, so the logo is centred on half the width and logoY.
			rendG.drawImage(Gui.logo,ScreenConfig.width>>1,Gui.logoY,3);
			break;
		case 2:
			break;
		case MainMenu.MENU_LEVEL_SELECT:
		
			
			rendG.setColor(0x000000);
			rendG.fillRect(0,0,ScreenConfig.width,ScreenConfig.height);
			
			
			yx=0;
			yy=0;
			
				
				// Columns outer, rows inner: yy grows by tile height down a column and resets as
				// yx moves right.
				for(int ix=0;ix<this.columns;ix++){
					for(int iy=0;iy<this.rows;iy++){
						
						Gui.levelTileSprite.setFrame(level);
						Gui.levelTileSprite.setPosition(
								yx,yy
								
						);
						Gui.levelTileSprite.paint(rendG);
						
						// flag flips every 250 ms in update, so the cursor frame blinks.
						if(flag){
							if(blikX==ix&&blikY==iy){
									rendG.drawImage(Gui.selectionFrame,yx,yy,0);
								}
						}
						// 25 levels per page
						levelIndex=(iy*columns)+ix+(level*25);
						
				// A stars value of 5 draws the locked sprite; otherwise the number and three stars
				// show. Page 1, column 2, row 3 gives index 15 + 2 + 25 = 42, and 2 stars give
				// frames level, level, 3.
				if(GameData.levelStars[levelIndex]==5){
							Gui.lockedSprite.setFrame(level);
							Gui.lockedSprite.setPosition(
									yx,yy
							);
							Gui.lockedSprite.paint(rendG);
				}else{
					
						// Numbers from 10 up shift left by half of digitSizes[level][0].
						Gui.drawNumber(rendG,Integer.toString(levelIndex),yx+((levelIndex<10)?(0):(0-(Gui.digitSizes[level][0]>>1))),yy,level);
						for(int star=0;star<3;star++){
							Gui.iconSprite.setFrame(star<GameData.levelStars[levelIndex]?level:3);
							Gui.iconSprite.setPosition(yx+star*Gui.iconWidth,yy);
							Gui.iconSprite.paint(rendG);
						}
						
						
							}
						yy+=Gui.levelTileHeight;
					}
					yx+=Gui.levelTileWidth;
					yy=0;
				}
			
		
			Gui.drawRightSoftKey(9,level,rendG);
			
			break;
		case 4:
			Gui.drawBackground(rendG);
			rendG.drawImage(Gui.logo,ScreenConfig.width>>1,Gui.logoY,3);
			Gui.drawPanel(rendG);
			Gui.drawRightSoftKey(9,3,rendG);
			Gui.drawPanelText(rendG, Gui.getPanelY()+toHorni);
			Gui.drawScrollBar(rendG);
			break;
		case 5:
			Gui.drawBackground(rendG);
			rendG.drawImage(Gui.logo,ScreenConfig.width>>1,Gui.logoY,3);
			Gui.drawPanel(rendG);
			
			// The company logo is centred one logo height below the panel top, inside the space
			// toHorni keeps above the text.
			rendG.drawImage(Gui.companyLogo,ScreenConfig.width>>1,Gui.getPanelY()+Gui.logoHeight,3);
			
			Gui.drawPanelText(rendG, Gui.getPanelY()+toHorni);
			Gui.drawRightSoftKey(9,3,rendG);
			break;
		case 8:
			drawQuitDialog(rendG);
			break;
		case 10:
			drawQuitDialog(rendG);
			break;
		case 11:
			drawQuitDialog(rendG);
			break;
		}
		
	}
	
	private void drawQuitDialog(Graphics rendG) {
		Gui.drawBackground(rendG);
		rendG.drawImage(Gui.logo,ScreenConfig.width>>1,Gui.logoY,3);
		Gui.drawPanel(rendG);
		TextRenderer.fontLarge.drawString(rendG,quitx,Gui.getPanelY()+quity,panelText.toString());
		Gui.drawLeftSoftKey(10,3,rendG);
		Gui.drawRightSoftKey(6,3,rendG);
	}

	public final void hideNotify() {
		
	}
	
	public final void keyReleased() {
		
	}
	
	public final void pointerPressed(int x, int y) {
		// Soft key taps are turned into the matching key flags and sent through keyPressed, so
		// touch and keys share the same state logic.
		if(Gui.isLeftSoftKeyHit(x,y)){
			KeyHandler.leftSoftKey = true;
			KeyHandler.rightSoftKey = false;
			keyPressed();
			
			return;
		}
		if(Gui.isRightSoftKeyHit(x,y)){

			KeyHandler.leftSoftKey = false;
			KeyHandler.rightSoftKey = true;
			keyPressed();
			return;
		}
		
		switch(state){
		case 1:
			
			// Both bounds are strict, so a tap exactly at posun is ignored.
			if(y>posun&&y<posun+listHeight){
				
				// Picks the row by integer division, so with posun=100 and rowPitch=30 a tap at
				// y=165 selects item 2. The bounds check above keeps the index within
				// 0..pocetPolozek-1.
				vybrano=(y-posun)/rowPitch;
				selectItem();
			}
			
			break;
		}
	}
	
	public final void pointerDragged(int x, int y) {
		switch(state){
		case 4:
			Gui.dragScroll(y);
			break;
		
		}
	}

	public final void pointerReleased(int x, int y) {
		
	}
	
	
}
