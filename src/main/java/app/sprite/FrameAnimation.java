/*
 * Plays one short effect chosen by a type code. Types 0-6 step through a fixed list of image ids,
 * and types 7-22 show one fixed image that moves toward smaller y. update advances the effect from
 * the shared GameScreen.frameCount, draw paints the current image at posX, posY, and isFinished
 * reports the flag that update sets. Types 2 and 3 also ask GameScreen.addEffect for a follow-up
 * effect near the end of their frames. An unknown type draws nothing and never changes.
 */
package app.sprite;

import app.game.GameScreen;
import com.wt.llkmmsms.MyActivity;
import com.wt.graphics.SpriteRenderer;

public final class FrameAnimation extends SpriteRenderer
{	
	/**
	 * frameIndex and finished start at 0 and false, so the first draw shows frame 0. originY keeps
	 * the start height that update measures the rise against.
	 */
	public FrameAnimation(byte effectType, float x, float y)
	{
		type = effectType;
		posX = x;
		posY = y;
		originX = posX;
		originY = posY; 
	}
	
	public final void draw()
	{	
		// update clamps frameIndex to the chosen array's last index, so indexing stays in range
		// only while type stays the same after frames have advanced; frameSequence6 has four
		// frames, the others six.
		switch(type)
		{
		case 0:
			drawImage(frameSequence0[frameIndex], posX, posY, 3);		
			break;	
		case 1:
			drawImage(frameSequence1[frameIndex], posX, posY, 3);		
			break;
		case 2:
			drawImage(frameSequence2[frameIndex], posX, posY, 3);		
			break;
		case 3:
			drawImage(frameSequence3[frameIndex], posX, posY, 3);		
			break;
		case 4:
			drawImage(frameSequence4[frameIndex], posX, posY, 3);		
			break;
		case 5:
			drawImage(frameSequence5[frameIndex], posX, posY, 3);		
			break;
		case 6:
			drawImage(frameSequence6[frameIndex], posX, posY, 3);		
			break;
		case 7:
			// Types 7-10 draw ids 299, 301, 297 and 300, the numbers SpriteIds also gives
			// hintIcon, refreshIcon, bombIcon and timeIcon.
			drawImage(SpriteIds.spriteId299, posX, posY, 17);		
			break;
		case 8:
			drawImage(SpriteIds.spriteId301, posX, posY, 17);		
			break;
		case 9:
			drawImage(SpriteIds.spriteId297, posX, posY, 17);		
			break;
		case 10:
			drawImage(SpriteIds.spriteId300, posX, posY, 17);		
			break;
		case 11:
			drawImage(SpriteIds.spriteId94, posX, posY, 17);		
			break;
		case 12:
			drawImage(SpriteIds.spriteId79, posX, posY, 17);		
			break;
		case 13:
			drawImage(SpriteIds.spriteId48, posX, posY, 17);		
			break;
		case 14:
			drawImage(SpriteIds.spriteId99, posX, posY, 17);		
			break;
		case 15:
			drawImage(SpriteIds.spriteId67, posX, posY, 17);		
			break;
		case 16:
			drawImage(SpriteIds.spriteId87, posX, posY, 17);		
			break;
		case 17:
			drawImage(SpriteIds.spriteId70, posX, posY, 17);		
			break;
		case 18:
			drawImage(SpriteIds.spriteId118, posX, posY, 17);		
			break;
		case 19:
			drawImage(SpriteIds.spriteId45, posX, posY, 17);		
			break;
		case 20:
			drawImage(SpriteIds.spriteId54, posX, posY, 17);		
			break;
		case 21:
			drawImage(SpriteIds.spriteId44, posX, posY, 17);		
			break;
		case 22:
			drawImage(SpriteIds.spriteId123, posX, posY, 17);		
			break;
		default:
			break;
		}
		
	}
	
	public final void update()
	{
		switch(type)
		{
		case 0:
			// Advances on each update where frameCount is a multiple of 3. With six frames, the
			// sixth such advance makes frameIndex 6, which is clamped back to 5 and sets finished.
			if(GameScreen.frameCount % 3 == 0)
			{
				frameIndex++;
				if(frameIndex > frameSequence0.length - 1)
				{
					frameIndex = frameSequence0.length - 1;
					finished = true;
				}
			}
			break;
		case 1:
			if(GameScreen.frameCount % 3 == 0)
			{
				frameIndex++;
				if(frameIndex > frameSequence1.length - 1)
				{
					frameIndex = frameSequence1.length - 1;
					finished = true;
				}
			}
			break;
		case 2:
			// Steps on every second frameCount. When frameIndex reaches length - 2 (4 of 6), the
			// follow-up effect is requested at this position. After the clamp the index stays at 5
			// and never equals 4 again, so the request happens exactly once.
			if(GameScreen.frameCount % 2 == 0)
			{
				frameIndex++;
				if(frameIndex == frameSequence2.length - 2)
				{
					GameScreen.addEffect((byte)4, posX , posY);
				}
				// Holds the last frame; finished is not set in this branch.
				if(frameIndex > frameSequence2.length - 1)
				{
					frameIndex = frameSequence2.length - 1;
				}
			}
			break;	
		case 3:
			if(GameScreen.frameCount % 2 == 0)
			{
				frameIndex++;
				if(frameIndex == frameSequence3.length - 2)
				{
					GameScreen.addEffect((byte)5, posX , posY);
				}
				if(frameIndex > frameSequence3.length - 1)
				{
					frameIndex = frameSequence3.length - 1;
				}
			}
			break;	
		case 4:
			if(GameScreen.frameCount % 3 == 0)
			{
				frameIndex++;
				if(frameIndex > frameSequence4.length - 1)
				{
					frameIndex = frameSequence4.length - 1;
					finished = true;
				}
			}
			break;	
		case 5:
			// Like type 0 but on every second frameCount. Type 6's four frames mean it finishes on
			// its fourth advance.
			if(GameScreen.frameCount % 2 == 0)
			{
				frameIndex++;
				if(frameIndex > frameSequence5.length - 1)
				{
					frameIndex = frameSequence5.length - 1;
					finished = true;
				}
			}
			break;
		case 6:
			if(GameScreen.frameCount % 2 == 0)
			{
				frameIndex++;
				if(frameIndex > frameSequence6.length - 1)
				{
					frameIndex = frameSequence6.length - 1;
					finished = true;
				}
			}
			break;
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 21:
		case 22:
			// floats upward until it has risen 40 scaled units
			posY -= 2 * MyActivity.scaleY;
			// This moves on every update, not on frameCount steps. The test is strict, so with
			// exact arithmetic 20 updates reach a rise of exactly 40 * scaleY and the 21st sets
			// finished.
			if(originY - posY > 40 * MyActivity.scaleY)
			{
				finished = true;
			}
			break;
		default:
			break;
		}
	}
	
	public final boolean isFinished()
	{
		return finished;
	}
	
	/**
	 * posX and posY are public and read on each draw, so outside code can move the effect while it
	 * plays.
	 */
	public float posX;
	public float posY;
	public byte type;
	private float originX;
	private float originY;
	private boolean finished;
	private int frameIndex;
	/**
	 * Each instance fills its own arrays from the current SpriteIds values when it is built, so
	 * later changes to those static fields do not reach it. Sequences 0 and 1 hold the same six
	 * ids.
	 */
	private int[] frameSequence0 = new int[]{SpriteIds.spriteId132, SpriteIds.spriteId133, SpriteIds.spriteId134, SpriteIds.spriteId135, SpriteIds.spriteId136, SpriteIds.spriteId137};
	private int[] frameSequence1 = new int[]{SpriteIds.spriteId132, SpriteIds.spriteId133, SpriteIds.spriteId134, SpriteIds.spriteId135, SpriteIds.spriteId136, SpriteIds.spriteId137};
	private int[] frameSequence6 = new int[]{SpriteIds.spriteId2, SpriteIds.spriteId3, SpriteIds.spriteId4, SpriteIds.spriteId5};
	private int[] frameSequence5 = new int[]{SpriteIds.spriteId164, SpriteIds.spriteId165, SpriteIds.spriteId166, SpriteIds.spriteId167, SpriteIds.spriteId168, SpriteIds.spriteId169};
	private int[] frameSequence4 = new int[]{SpriteIds.spriteId176, SpriteIds.spriteId177, SpriteIds.spriteId178, SpriteIds.spriteId179, SpriteIds.spriteId180, SpriteIds.spriteId181};
	private int[] frameSequence3 = new int[]{SpriteIds.spriteId158, SpriteIds.spriteId159, SpriteIds.spriteId160, SpriteIds.spriteId161, SpriteIds.spriteId162, SpriteIds.spriteId163};
	private int[] frameSequence2 = new int[]{SpriteIds.spriteId170, SpriteIds.spriteId171, SpriteIds.spriteId172, SpriteIds.spriteId173, SpriteIds.spriteId174, SpriteIds.spriteId175};
}
