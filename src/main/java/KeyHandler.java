/*
 * Turns raw key events from a Canvas into static input state that other classes read: a keyStates
 * bit mask of held keys, plus boolean flags for the key just pressed. keyPressed and keyReleased
 * each look up the game action (skipped for the two soft key codes), update keyStates and call
 * updateFlags. All fields but the canvas are static, so one state is shared, and each new
 * KeyHandler resets it.
 */
import javax.microedition.lcdui.Canvas;

public final class KeyHandler {
	

	private Canvas canvas;
	 /**
	  * 9999 means no action; it equals none of the game actions 1, 2, 5, 6 and 8 compared below.
	  */
	 static int gameAction = 9999;
	 /**
	  * Bits as set below: 2 up, 4 left, 32 right, 64 down, 256 fire, 512 left soft key, 1024 right
	  * soft key.
	  */
	 static int keyStates = 0;
	 static boolean keyDown = false;
	private static int lastKey = 0;

	private static int rightSoftKeyCode;
	private static int leftSoftKeyCode;
	static boolean leftSoftKey;
	static boolean rightSoftKey;
	static boolean fire;
	static boolean left;
	static boolean right;
	static boolean up;
	static boolean down;

	
	KeyHandler(Canvas canvas1){
		this.canvas=canvas1;
		gameAction=9999;
		keyStates=0;
		keyDown=false;
		lastKey=0;
		rightSoftKeyCode = -7;
		leftSoftKeyCode = -6;
	}
	
	
	
	/**
	 * Each flag is true only while keyDown holds and either the raw code or the game action
	 * matches.
	 */
	private static void updateFlags(int keyCode){
		leftSoftKey=keyDown && leftSoftKeyCode==keyCode;
		rightSoftKey=keyDown && rightSoftKeyCode==keyCode;
		fire=keyDown && (keyCode == 100 || gameAction == 8);
		left=keyDown && (keyCode == 115 || gameAction == 2);
		right=keyDown && (keyCode == 102 || gameAction == 5);
		up=keyDown && (keyCode == 101 || gameAction == 1);
		down=keyDown && (keyCode == 120 || gameAction == 6);
	}
	
	
	public final void keyPressed(int code) {
		keyDown = true;
		lastKey = code;
		gameAction = 9999; 
		if (lastKey != leftSoftKeyCode && lastKey != rightSoftKeyCode)
			gameAction = canvas.getGameAction(lastKey);
		updateFlags(code);
		// diagonal number keys set two direction bits and clear the opposite ones
		if (code == 57) {
			// -7 is ~6, so code 57 sets 64 and 32 and clears 2 and 4.
			keyStates = (keyStates = keyStates | 64 | 32) & -7;
			return;
		}
		if (code == 51) {
			keyStates = (keyStates = keyStates | 2 | 32) & -69;
			return;
		}
		if (code == 55) {
			keyStates = (keyStates = keyStates | 64 | 4) & -35;
			return;
		}
		if (code == 49) {
			keyStates = (keyStates = keyStates | 2 | 4) & -97;
			return;
		}
		// The chain returns at the first match, so the diagonal codes have to be tested before the
		// single directions.
		if (code == 56 || gameAction == 6) {
			keyStates = keyStates | 64;
			return;
		}
		if (code == 50 || gameAction == 1) {
			keyStates = keyStates | 2;
			return;
		}
		if (code == 52 || gameAction == 2) {
			keyStates = (keyStates = keyStates | 4) & -33;
			return;
		}
		if (code == 54 || gameAction == 5) {
			keyStates = (keyStates = keyStates | 32) & -5;
			return;
		}
		if (code == 53 || gameAction == 8) {
			keyStates = keyStates | 256;
			return;
		}
		if (code == leftSoftKeyCode) {
			keyStates = keyStates | 512;
			return;
		}
		if (code == rightSoftKeyCode) {
			keyStates = keyStates | 1024;
			return;
		}	
	}


	public final void keyReleased(int code) {
		gameAction=9999;
		if (leftSoftKeyCode != code && rightSoftKeyCode != code)
			gameAction = canvas.getGameAction(code);
		if (code == 57)
			keyStates &= -97;
		else if (code == 51)
			keyStates &= -35;
		else if (code == 55)
			keyStates &= -69;
		else if (code == 49)
			keyStates &= -7;
		else if (code == 56 || gameAction == 6)
			keyStates &= -65;
		else if (code == 50 || gameAction == 1)
			keyStates &= -3;
		else if (code == 52 || gameAction == 2)
			keyStates &= -5;
		else if (code == 54 || gameAction == 5)
			keyStates &= -33;
		else if (code == 53 || gameAction == 8) {
			keyStates &= -257;
		}
		else if (code == leftSoftKeyCode)
			keyStates &= -513;
		else if (code == rightSoftKeyCode)
			keyStates &= -1025;
		// keyDown is cleared before updateFlags, so every flag becomes false on release.
		keyDown = false; 
		updateFlags(code);
	}
}
