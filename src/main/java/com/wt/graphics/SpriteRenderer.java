/*
 * Mostly static drawing, asset and audio helpers for a game screen, all drawing onto a shared
 * Canvas that callers assign before any draw call. Images come from two caches: bitmapSlots holds
 * asset images read from img/<id>.dat, reshaped by loadImageData and decoded by loadImage, while
 * bitmapCache holds drawable resources decoded by loadScaledBitmap; both scale by
 * MyActivity.scaleX and scaleY. drawImage, drawScaledImage and drawNumber fetch from these caches
 * and position with the same align bit flags, and clearCache recycles both. Sound and music calls
 * go to SoundEffects and MusicPlayer objects, which initSound and initMusic must create first, and
 * are gated by soundEnabled and musicEnabled.
 */
package com.wt.graphics;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.wt.llkmmsms.MusicPlayer;
import com.wt.llkmmsms.MyActivity;
import com.wt.llkmmsms.R;
import com.wt.llkmmsms.SoundEffects;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Random;

public class SpriteRenderer 
{
	/**
	 * Target of every draw method; it must be assigned before any draw call, since none of them
	 * check it.
	 */
	public static Canvas canvas;
	/**
	 * Filled by setScreenSize; each half is its side shifted right by one.
	 */
	public static short shortSide, longSide, halfShortSide, halfLongSide;
	/**
	 * Maps boxed drawable resource ids to the scaled bitmaps built by loadScaledBitmap;
	 * removeBitmap and clearCache recycle its entries.
	 */
	private static HashMap bitmapCache = new HashMap();
	private static RectF tempRect = new RectF();
	private static Rect textBounds = new Rect();
	private static int frameCounter;
	private static int cacheSize;
	public static float textSize = 40, strokeWidth = 0;
	public static Paint bitmapPaint = new Paint();
	static {
		textSize = bitmapPaint.getTextSize();
		strokeWidth = bitmapPaint.getStrokeWidth();
	}
	private static Sprite[] spritePool = new Sprite[100];
	static {
		for (int i = 0; i < spritePool.length; i++) {
			spritePool[i] = new Sprite();
		}
	}
	private static Random random = new Random();
	public static Paint shapePaint = new Paint();
	private static SoundEffects soundEffects;
	private static MusicPlayer musicPlayer;
	
	//-----------------------------ZMIENNE----
	private Paint drawPaint = new Paint();
	public static Paint textPaint = new Paint();
	static {
		// This block overwrites the values read from bitmapPaint, and each new instance overwrites
		// them again from drawPaint, so textSize and strokeWidth hold the last default Paint read.
		textSize = textPaint.getTextSize();
		strokeWidth = textPaint.getStrokeWidth();
	}
	
	//------dźwięki
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;
	private static int musicResId = -1;
	private static boolean musicLoop = false;
	
	//-------ładne ładowanie
	private static final byte[] pngHeader  = {(byte)0x89,(byte)0x50,
		(byte)0x4e,(byte)0x47,(byte)0x0d,(byte)0x0a,(byte)0x1a,(byte)0x0a,
		(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x0d,(byte)0x49,(byte)0x48,
		(byte)0x44,(byte)0x52};
	private static final byte[] pngTrailer = {(byte)0x00,(byte)0x00,
		(byte)0x00,(byte)0x00,(byte)0x49,(byte)0x45,(byte)0x4e,(byte)0x44,
		(byte)0xae,(byte)0x42,(byte)0x60,(byte)0x82};
	
	private static final byte[] datHeader = {
		(byte)0x01, (byte)0x09, (byte)0x08, (byte)0x05, (byte)0x00,
		(byte)0x09, (byte)0x01, (byte)0x06};
	
	private static final byte[] jpegEoi = {(byte)0xFF, (byte)0xD9};
	
	private static int bufferSize = 1024;
	private static byte[] buffer = new byte[1024];
	
	/**
	 * Indexed directly by asset id; loadImage grows it when an id falls outside, and clearCache
	 * sets it to null.
	 */
	private static Bitmap[] bitmapSlots = new Bitmap[10];
	
	private static int iconId;
	private static boolean iconPending;
	//------------------------------
	public SpriteRenderer()
	{
		// Creating an instance replaces spritePool and random with fresh objects that every static
		// method then shares.
		textSize = drawPaint.getTextSize();
		strokeWidth = drawPaint.getStrokeWidth();
		spritePool = new Sprite[100];
		for (int i = 0; i < spritePool.length; i++)
		{
			spritePool[i] = new Sprite();
		}
		random = new Random();
	}
	
	public static float scaleWidth(float width)
	{
		// Converts design units to screen pixels with the activity's horizontal factor.
		return width * MyActivity.scaleX;
	}
	
	public static float scaleHeight(float height)
	{
		return height * MyActivity.scaleY;
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, double scaleW, double scaleH)
	{
		Matrix matrix = new Matrix();
		matrix.setScale((float)scaleW, (float)scaleH);
		// Builds a new bitmap scaled by the given factors with filtering; the source is not
		// recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
	}
	
	public static final void setScreenSize(final int width, final int height)
	{
		// For a 800x480 screen this gives shortSide 480, longSide 800, halfShortSide 240 and
		// halfLongSide 400, whatever the orientation.
		shortSide = (short)Math.min(width, height);
		longSide = (short)Math.max(width, height);
		halfShortSide = (short)(shortSide >> 1);
		halfLongSide = (short)(longSide >> 1);
	}
	
	/**
	 * The track and loop flag are kept even while music is off, so setMusicEnabled(true) can
	 * resume the same track. initMusic must have run first.
	 */
	public static final void playMusic(final int resId, final boolean loop)
	{
		musicResId = resId;
		musicLoop = loop;

		if (musicEnabled) {
			musicPlayer.play(resId, loop);
		}
	}
	
	public static final void initSound(final Context context)
	{
		if (soundEffects == null) {
			soundEffects = new SoundEffects(context);
		}
	}
	
	public static final void initMusic(final Context context)
	{
		if (musicPlayer == null) {
			musicPlayer = new MusicPlayer(context);
		}
	}
	
	public static final void drawBitmapClipped(Bitmap bitmap, float width, float height, float x, float y)
	{
		int clipHeight = (int)height;
		int clipWidth = (int)width;
		textBounds.set(0, 0, clipWidth, clipHeight);
		
		canvas.save();
		// The clip size is truncated to whole pixels, so width 10.7 shows 10 columns of the bitmap
		// from x; save and restore keep the clip from reaching later draws.
		canvas.clipRect(x, y, x + clipWidth, y + clipHeight);
		
		canvas.drawBitmap(bitmap, x, y, bitmapPaint);
		
		canvas.restore();
	}
	
	public static final void drawBitmapAligned(final Bitmap bitmap, float x, float y, final int align)
	{
		// Bit 0x20 moves the image up by its full height and bit 2 by half; bits 8 and 1 do the
		// same horizontally, the first set bit winning in each pair. For a 64x32 bitmap with align
		// 0x21, y drops by 32 and x by 32.
		if ((align & 0x20) != 0) {
			y -= bitmap.getHeight();
		} else if ((align & 2) != 0) {
			y -= bitmap.getHeight() >> 1;
		}
		if ((align & 8) != 0) {
			x -= bitmap.getWidth();
		} else if ((align & 1) != 0) {
			x -= bitmap.getWidth() >> 1;
		}
		canvas.drawBitmap(bitmap, x, y, bitmapPaint);
	}
	
	public static final void removeBitmap(Object ref)
	{
		synchronized (bitmapCache)
		{
			// Boxed keys match by value, so Integer.valueOf(id) removes the entry loadScaledBitmap
			// stored for that id.
			Bitmap bitmap = (Bitmap)bitmapCache.remove(ref);
			if (bitmap != null)
			{
				bitmap.recycle();
			}
		}
	}
	
	public static final void setSoundEnabled(final boolean enabled)
	{
		if (soundEnabled != enabled)
		{
			soundEnabled = enabled;
		}
	}
	
	public static void drawNumber(int[] digitImages, int number, float x, float y)
	{
		int digit = 1;
		int digitCount = 1;
		int rest = number;
		// Counts decimal digits: 305 becomes 30, then 3, then 0, giving 3; any value from 0 to 9
		// gives 1.
		while ((rest = rest / 10) > 0)
			digitCount++;
		float offsetX= 0;
		for (int k = digitCount; k > 0; k--)
		{
			int divisor = 1;
			// divisor becomes 10^(k-1). For 305 the digits come out as 3, 0, 5, each one indexing
			// digitImages and drawn left to right.
			for (int l = k - 1; l > 0; l--, divisor *= 10);
			digit = number > 0 ? number / divisor : 0;
			number %= divisor;
			// 20: top-left anchor, drawn without offset
			drawImage(digitImages[digit], offsetX + x, y, 20);
			// Each digit advances by its own image width, so digits of differing width sit side by
			// side without gaps.
			offsetX += (float)SpriteRenderer.loadImage(digitImages[digit]).getWidth();
		}
	}
	
	public static boolean isInCircle(float x, float y, float centerX, float centerY, float radius)
	{
		// Points exactly on the circle count as outside.
		return  Math.hypot(x - centerX, y - centerY) < radius;
	}
	
	public static boolean isInRect(float x, float y,float left, float top, float width, float height)
	{
		// Edges are inclusive: a point at left + width still counts as inside.
		return !(x < left || y < top || x > left + width || y > top + height);
	}
	
	private static byte[] loadImageData(int id)
	{
		synchronized (bitmapCache)
		{
			// The whole asset is read into one array sized by available().
			String path = "img/" + id + ".dat";
			AssetManager assetManager = MyActivity.instance.getResources().getAssets();
			InputStream is;
			byte[] data = null;
			try
			{
				is = assetManager.open(path);
				data = new byte[is.available()];
				is.read(data);
				is.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// If the data begins with datHeader, that prefix is stripped; otherwise the raw bytes
			// are wrapped between pngHeader and pngTrailer before decoding. A 100-byte file
			// without the prefix yields 16 + 100 + 12 = 128 bytes.
			boolean isDat = true;
			for (int i = 0; i < datHeader.length; i++) {
				if (datHeader[i] != data[i]) {
					isDat = false;
					break;
				}
			}
			byte[] result = null;

			if (isDat) {
				result = new byte[data.length - datHeader.length];
				System.arraycopy(data, datHeader.length, result, 0, result.length);
			} else {
				final int dataLength = data.length;
				result  = new byte[pngHeader.length + dataLength + pngTrailer.length];
				System.arraycopy(pngHeader, 0, result, 0, pngHeader.length);
				System.arraycopy(data, 0, result, pngHeader.length, dataLength);
				System.arraycopy(pngTrailer, 0, result, pngHeader.length + dataLength, pngTrailer.length);
			}
			return result;
		}
	}
	
	public static final Bitmap loadScaledBitmap(int id)
	{
		Bitmap bitmap = null;
		// Locks on the class rather than on bitmapCache, so it shares a lock with loadImage and
		// clearCache but not with removeBitmap.
		synchronized (SpriteRenderer.class)
		{
			bitmap = (Bitmap)bitmapCache.get(id);
			if (bitmap == null)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the resource size, which is then scaled to the target:
				// at scale 1.5 a 100x40 image targets 150x60. The full decode is compared with
				// that target and rescaled only when it differs, recycling the unscaled copy.
				options.inJustDecodeBounds = true;
				
				BitmapFactory.decodeResource(MyActivity.instance.getResources(), id, options);
				options.outWidth = (int)(options.outWidth * MyActivity.scaleX);
				options.outHeight = (int)(options.outHeight * MyActivity.scaleY);
				bitmap = BitmapFactory.decodeResource(MyActivity.instance.getResources(), id);
				if (options.outWidth != bitmap.getWidth() || options.outHeight != bitmap.getHeight())
				{
					Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, options.outWidth, options.outHeight, true);
					bitmap.recycle();
					bitmap = scaledBitmap;
					System.gc();
				}
				bitmapCache.put(id, bitmap);
			}
		}
		return bitmap;
	}
	
	public static final void drawImage(final int id, float x, float y, final int align)
	{
		// Here id names an img/ asset in bitmapSlots, not a drawable resource.
		Bitmap bitmap = loadImage(id); 
		if ((align & 0x20) != 0) {
			y -= bitmap.getHeight();
		} else if ((align & 2) != 0) {
			y -= bitmap.getHeight() >> 1;
		}
		if ((align & 8) != 0) {
			x -= bitmap.getWidth();
		} else if ((align & 1) != 0) {
			x -= bitmap.getWidth() >> 1;
		}
		// loadImage reloads a recycled slot, so fetching again yields a drawable bitmap.
		if (bitmap.isRecycled())
			bitmap = loadImage(id);
		canvas.drawBitmap(bitmap, x, y, bitmapPaint);
	}
	
	/**
	 * Pauses the current track and leaves musicEnabled as the player set it.
	 */
	public static final void stopMusic() {
		musicPlayer.pause();
	}
	
	public static final void setMusicEnabled(final boolean enabled) {
		// Acts only on a change; re-enabling plays the track last stored by playMusic, which is -1
		// if playMusic has not run.
		if (musicEnabled != enabled) {
			musicEnabled = enabled;
			if (enabled) {
				musicPlayer.play(musicResId, musicLoop);
			} else {
				musicPlayer.pause();
			}
		}
	}
	
	public static final void releaseImage(final int id)
	{
		// Recycling leaves the entry in its slot, and loadImage decodes it again on the next
		// request for that id.
		if (bitmapSlots != null && id <= bitmapSlots.length - 1) {
			if (bitmapSlots[id] != null && !bitmapSlots[id].isRecycled()) {
				bitmapSlots[id].recycle();
			}
		}
	}
	
	public static final void drawScaledImage(final int id, final float x, final float y, final int align)
	{
		// Uses the resource cache, so id is a drawable resource id, unlike drawImage.
		final Bitmap bitmap = loadScaledBitmap(id);
		drawBitmapAligned(bitmap, x, y, align);
	}
	
	public static final int randomInt(int bound)
	{
		return random.nextInt(bound);
	}
	
	public static final void loadSound(final int id)
	{
		// initSound must have run first, or soundEffects is still null.
		soundEffects.loadSound(id);
	}
	
	public static final void playSound(final int id)
	{
		playSoundIfEnabled(id);
	}
	
	public static final void playSoundIfEnabled(final int id)
	{
		if (soundEnabled)
		{
			soundEffects.playSound(id);
		}
	}
  
	public static Bitmap loadThumbnail(int id)
	{
		Bitmap source = SpriteRenderer.loadImage(id);
		Matrix matrix = new Matrix();
		matrix.setScale(0.8f, 0.8f);
		// The thumbnail is a new bitmap at 80% of the slot bitmap's already scaled size, so 100x50
		// becomes 80x40.
		Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		// Recycling the slot bitmap makes the next loadImage(id) decode a fresh copy at full
		// scale.
		source.recycle();
		removeBitmap(Integer.valueOf(id));
		return result;
	}
	
	public static Bitmap loadImage(final int id)
	{
		Bitmap bitmap = null;
		
		// A pending icon request for this id is served once from the resource cache and the flag
		// is cleared, so the next call reads the asset normally.
		if (iconPending && iconId == id) {
			iconPending = false;
			bitmap = loadScaledBitmap(R.drawable.icon);
		} else {
			synchronized (SpriteRenderer.class)
			{
				if (bitmapSlots == null) {
					bitmapSlots = new Bitmap[10];
				}
				if (id >= bitmapSlots.length) {
					// An id of 15 with 10 slots grows the array to 25, copying the existing
					// entries across.
					Bitmap[] tempBitmapSlots = new Bitmap[id + 10];
					System.arraycopy(bitmapSlots, 0, tempBitmapSlots, 0, bitmapSlots.length);
					bitmapSlots = tempBitmapSlots;
				}
				// A slot is decoded only when it is empty or recycled, which lets releaseImage and
				// loadThumbnail free memory without removing the entry.
				if (bitmapSlots[id] == null || bitmapSlots[id].isRecycled()) {
					final byte[] rawData = loadImageData(id);
					bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
					final int scaledW = (int)(bitmap.getWidth() * MyActivity.scaleX);
					final int scaledH = (int)(bitmap.getHeight() * MyActivity.scaleY);
					if (scaledW != bitmap.getWidth() ||
							scaledH != bitmap.getHeight()) {
						// Scaled sizes are floored at 1 pixel: at scaleX 0.4 a 2-pixel-wide image
						// truncates to 0 and becomes 1.
						bitmapSlots[id] = Bitmap.createScaledBitmap(bitmap, scaledW > 0 ? scaledW : 1, scaledH > 0 ? scaledH : 1, true);
						bitmap.recycle();
						System.gc();
					} else {
						bitmapSlots[id] = bitmap;
					}
				}
				bitmap = bitmapSlots[id];
			}
		}
		return bitmap;
	}

	/**
	 * Removes all bitmaps from cache
	 */
	public static final void clearCache()
	{
		synchronized (SpriteRenderer.class)
		{
			// Keys are copied to an array first because removeBitmap deletes from the map during
			// the loop. removeBitmap takes the bitmapCache lock while the class lock is already
			// held here.
			Object[] keys = bitmapCache.keySet().toArray();
			for (int i = 0; i < keys.length; i++)
			{
				removeBitmap(keys[i]);
			}
			bitmapCache.clear();
			cacheSize = 0;
			if (bitmapSlots != null) {
				for (int i = 0; i < bitmapSlots.length; i++) {
					if (bitmapSlots[i] != null) {
						bitmapSlots[i].recycle();
					}
				}
				// Setting the array to null makes loadImage start again with 10 empty slots.
				bitmapSlots = null;
			}
			System.gc();
		}
	}
	
	/**
	 * Resets frame counter
	 */
	public static final void resetCounter()
	{
		frameCounter = 0;
	}
	
	//x - float do rysowania
	//y - float do rysowania
	//color - kolor czcionki
	//size - rozmiar
	//align - wyrównanie
	public final void drawText(String text, float x, float y,int color, float size,int align)
	{
		// Align 0 and bit 0x10 put the top of the measured text at y by setting the baseline one
		// text height lower, bit 2 puts it half a height lower, and otherwise y is the baseline.
		// Bits 8 and 1 shift x left by the full or half width. For text 20 px high at y 100 with
		// align 0, the baseline is 120.
		final int length = text.length();
		int offset = 0;
		final Paint.Style style = Paint.Style.FILL;
		final float strokeWidth = SpriteRenderer.strokeWidth;
		
		drawPaint.setColor(color);
		drawPaint.setStyle(style);
		drawPaint.setTextSize(size);
		drawPaint.setStrokeWidth(strokeWidth);
		drawPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		drawPaint.getTextBounds(text, offset, length, textBounds);
		float fontHeight = textBounds.height();
		float baseline = 0;
		if (align == 0)//domyślne
		{
			baseline = y + fontHeight;
		}
		else
		{
			if ((align & 0x10) != 0) {
				baseline = y + fontHeight;
			} else if ((align & 2) != 0) {
				baseline = y + (textBounds.height() >> 1);
			} else {
				baseline = y;
			}
			if ((align & 8) != 0) {
				x -= textBounds.width();
			} else if ((align & 1) != 0) {
				x -= textBounds.width() >> 1;
			}
		}
		canvas.drawText(text, offset, length, x, baseline, drawPaint);
	}
}
