/*
 * Button that keeps a pressed flag driven by touch points. tryPress sets the flag when a point
 * lands in the hit area, hitTest tells whether a later point is still inside while the flag is
 * set, and release clears it. draw chooses the image from the flag.
 */
package app.sprite;

import android.graphics.Bitmap;
import com.wt.graphics.SpriteRenderer;

/**
 * Button image that shows pressedImageId while held and releasedImageId otherwise.
 */
public final class TouchableSprite extends SpriteRenderer
{
	/**
	 * The hit size comes from the released image. With alignType 3, a circle is centred on (x, y)
	 * with radius half the width. A rectangle's corner moves up and left by half the size: a
	 * 100x40 button at (200, 300) gets hitX, hitY of (150, 280). Any other shape leaves the hit
	 * fields at zero.
	 */
	public TouchableSprite(int releasedId, int pressedId, float x, float y, int shape) 
	{
		releasedImageId = releasedId;
		pressedImageId = pressedId;
		loadImage(releasedId);
		loadImage(pressedId);
		mode = 1;
		posX = x;
		posY = y;
		width = loadImage(releasedId).getWidth();
		height = loadImage(releasedId).getHeight();
		alignType = 3;
		shapeType = shape;
		// shape 3 is a circle hit area, shape 20 a rectangle
		if(alignType == 3)
		{
			switch(shapeType)
			{
			case 3:
				hitX = posX;
				hitY = posY;
				radius = width / 2.0f;
				break;
			case 20:
				hitX = posX - width / 2.0f;
				hitY = posY - height / 2.0f;
				break;
			}
		}
		else if(alignType == 20)
		{
			switch(shapeType)
			{
			case 3:
				hitX = posX + width / 2.0f;
				hitY = posY + height / 2.0f;
				radius = width / 2.0f;
				break;
			case 20:
				hitX = posX;
				hitY = posY;
				break;
			}
		}
		switch(mode)
		{
		case 0:
			bitmap = loadThumbnail(normalImageId);
			break;
		case 1:
			
			break;
		}
	}
	
	private void press()
	{
		switch(mode)
		{
		case 0:
		case 1:
			pressed = true;
			break;
		}
	}
	
	public final void draw()
	{
		switch(mode)
		{
		case 0:
			if(pressed)
			{
				drawBitmapAligned(bitmap, posX, posY, alignType);
			}
			else
			{
				drawImage(normalImageId, posX, posY, alignType);
			}
			break;
		case 1:
			if(pressed)
			{
				drawImage(pressedImageId, posX, posY, alignType);
			}
			else
			{
				drawImage(releasedImageId, posX, posY, alignType);
			}
			break;
		}
	}
	
	/**
	 * Returns false whenever the flag is clear and leaves the flag unchanged, so it has to be
	 * called before release, which clears the flag.
	 */
	public final boolean hitTest(float x, float y)
	{
		if(pressed)
		{
			switch(shapeType)
			{
			case 3:
				if(isInCircle(x, y, hitX, hitY, radius)) return true;
				break;
			case 20:
				if(isInRect(x, y, hitX, hitY, width, height)) return true;
				break;
			}
		}
		return false;
	}
	
	public final void release()
	{
		switch(mode)
		{
		case 0:
		case 1:
			pressed = false;
			break;
		}
	}
	
	public final void tryPress(float x, float y)
	{
		switch(shapeType)
		{
		case 3:
			if(isInCircle(x, y, hitX, hitY, radius)) press();
			break;
		case 20:
			if(isInRect(x, y, hitX, hitY, width, height)) press();
			break;
		}
	}
	
	public final boolean isPressed()
	{
		return pressed;
	}
	
	private Bitmap bitmap;
	private float posX;
	private float posY;
	private int normalImageId;
	private int releasedImageId;
	private int pressedImageId;
	private int alignType;
	private int shapeType;
	private float width;
	private float height;
	private float radius;
	private float hitX;
	private float hitY;
	private boolean pressed;
	private byte mode;
}
