/*
 * Shows a level menu that scrolls sideways. Each level has a frame, the frames are half a screen
 * apart, unlocked levels show their picture inside the frame, and a closing sprite sits after the
 * last frame. The engine calls onLoadEngine, onLoadResources and onLoadScene in that order. These
 * read the music flag and unlocked count, load sounds and textures, and build the scene through
 * CreateMenuBoxes. Touches go to the click and scroll detectors. A drag moves the camera through
 * SetScroll, and a tap on a picture stores its level in iItemClicked, which onClick passes to
 * GameLogicController. OpenLevel runs on background threads, sleeps between steps and hands new
 * sprites to the update thread.
 */
package com.IG.FixThePicture;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;

/**
 * The activity is its own scroll, scene-touch and click listener, so the detectors built in
 * onLoadScene call straight back into it.
 */
public class GameScrollMenu extends BaseGameActivity  implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener   {
	
	/**
	 * Level textures are loaded for 1 to MENUITEMS - 1, which is 30 levels, and a result code
	 * equal to MENUITEMS counts as the end of the last level.
	 */
	protected static int MENUITEMS = 31;
	protected static float fBaseResW = 800; 		// This is the Resolution the game was made for
	/**
	 * Only the quit button is scaled by these. A 100×100 base button becomes 160×150 on a 1280×720
	 * camera.
	 */
	protected static float fBaseResH = 480;
	protected static int iWait = 3000;				// Wait time in ms before a level is opened
	private Camera mCamera;
	/**
	 * Camera size in pixels, swapped in onLoadEngine so that the width is never less than the
	 * height.
	 */
	private float mCameraHeight;
	private float mCameraWidth;
	private Scene mScene;
	private ClickDetector mClickDetector;
	private SurfaceScrollDetector mScrollDetector;

	private Texture mMenuTexture; 
	private Texture mFinishTexture; 
	private Texture BackgroundTexture;
	private Music mGameBkMusic;
	private Sound mSafeSound;
	private Sound mClickSound;
	private SqlHelper mSqlhelper;
	private TextureRegion BackgroundTextureRegion;
	private TextureRegion mMenuQuitTextureRegion;
	private TextureRegion mFinishTextureRegion;
	private Sprite background;
	private Sprite m_sFrame;
	private Texture FrameTexture;
	private TextureRegion FrameTextureRegion;
	private Rectangle scrollBar ;
 	/**
 	 * Number of levels whose pictures are shown. It is set only in InitDB.
 	 */
 	private int m_iLevelUnlockedNumber;
    
    private Texture SafeTexture;
    private TiledTextureRegion SafeTextureRegion;
    
	/**
	 * HUD children are drawn fixed to the screen, so the quit button stays put while the camera
	 * scrolls.
	 */
	HUD m_hud = new HUD();
	/**
	 * Frame sprites, indexed by level minus one. OpenLevel reads their bounds to place the safe
	 * and the picture.
	 */
	Sprite []  sp_Menu ;

	/**
	 * mCurrentX is how far the camera has moved right from its start, and it stays within [mMinX,
	 * mMaxX]. CreateMenuBoxes sets mMaxX.
	 */
	private float mMinX = 0;
	private float mMaxX = 0;
	private float mCurrentX = 0;
    /**
     * Level number of the last picture pressed, or -1 when the next click should open nothing.
     */
    private int iItemClicked = -1;
    
	private List<TextureRegion> mLevelTextureRegions = new ArrayList<TextureRegion>();
	private Boolean m_bMusicOn = true;
	
	/**
	 * Any MUSIC value other than exactly "ON" turns all sound off. A LEVEL value that is not an
	 * integer makes parseInt throw NumberFormatException.
	 */
	public void InitDB()
	{	
		// Init Datas
		mSqlhelper = new SqlHelper(this);
		// Set Levels and music
		if (mSqlhelper.GetDataFromType("MUSIC").equals("ON"))
			m_bMusicOn = true;
		else 
			m_bMusicOn = false;
		
		m_iLevelUnlockedNumber = Integer.parseInt(mSqlhelper.GetDataFromType("LEVEL"));
	}
	
	/**
	 * Only "BK", "SAFE" and "CLICK" do anything, and nothing plays while m_bMusicOn is false.
	 * Background music is paused rather than stopped, so playing it again continues from the same
	 * point.
	 */
	private void SetSound(String sType, Boolean bOn_Off)
	{
		if (m_bMusicOn)
		{
			if (sType.equals("BK"))
			{
				if (bOn_Off)
				{
					mGameBkMusic.play();
					mGameBkMusic.setLooping(true);
				}
				else
					mGameBkMusic.pause();
			}
			else if (sType.equals("SAFE")) //Safe open
			{
				if (bOn_Off)
					mSafeSound.play();
				else 
					mSafeSound.stop();
			}
			else if (sType.equals("CLICK")) // Onclick
			{
				if (bOn_Off)
					mClickSound.play();
				else 
					mClickSound.stop();
			}
		}	
	}
	
	@Override
	public Engine onLoadEngine() {
		
		// Runs before the engine exists, so the flags are ready when onLoadComplete and SetSound
		// first need them.
		InitDB();
		
		DisplayMetrics metrics = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(metrics); 
	    
	    
	    mCameraWidth =  metrics.widthPixels;  
	    mCameraHeight = metrics.heightPixels;
	    // The swap keeps the camera landscape, matching the LANDSCAPE option below, even if the
	    // display reports portrait metrics. For example, 480×800 becomes 800×480.
	    if (mCameraHeight > mCameraWidth)
	    {
	    	mCameraHeight = metrics.widthPixels;
	    	mCameraWidth = metrics.heightPixels;
	    }
	    
		mCamera = new Camera(0, 0, mCameraWidth, mCameraHeight);
	    mCamera.setHUD(m_hud);
		
	    final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), mCamera);
	    engineOptions.setNeedsSound(true);
	    engineOptions.setNeedsMusic(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {	
		
		SoundFactory.setAssetBasePath("mfx/sound/");
		// If a sound fails to load, the error is logged and loading goes on with the remaining
		// assets.
		try {
			mSafeSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "safe.mp3");
			mClickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
		} catch (IOException e1) {
			Debug.e("Error", e1);
		}
		
	    MusicFactory.setAssetBasePath("mfx/music/");
	    try {
	        mGameBkMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "bk.ogg");
        	mGameBkMusic.setLooping(true);         
	    } catch (final IOException e) {
	        Debug.e(e);
	    }
		
		BackgroundTexture = new Texture(1024, 512, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		BackgroundTextureRegion = TextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/menu/bk.jpg",0,0);
		mEngine.getTextureManager().loadTextures(BackgroundTexture);		
		
		mFinishTexture = new Texture(512, 512, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		mFinishTextureRegion= TextureRegionFactory.createFromAsset(mFinishTexture, this, "gfx/menu/finish.jpg",0,0);
		mEngine.getTextureManager().loadTextures(mFinishTexture);
		
		FrameTexture = new Texture(1024, 512, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		FrameTextureRegion = TextureRegionFactory.createFromAsset(FrameTexture, this, "gfx/menu/frame.jpg",0,0);
		mEngine.getTextureManager().loadTextures(FrameTexture);			
		
		SafeTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The safe image is split into 4 columns and 1 row, giving tiles 0 to 3, which OpenLevel
		// shows in turn.
		SafeTextureRegion = TextureRegionFactory.createTiledFromAsset(SafeTexture, this, "gfx/menu/safe.png",0,0,4,1);
		mEngine.getTextureManager().loadTextures(SafeTexture);
		
		mMenuTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuQuitTextureRegion= TextureRegionFactory.createFromAsset(mMenuTexture, this, "gfx/menu/quit.png",0,0);
		mEngine.getTextureManager().loadTextures(mMenuTexture);

		// One texture per level; mLevelTextureRegions index x holds level x + 1.
		for(int i = 1 ; i < MENUITEMS  ; i ++)
		{
			Texture levelTexture = new Texture(1024, 512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegion levelTextureRegion =  TextureRegionFactory.createFromAsset(levelTexture, this, "gfx/levels/level"+i +"/level.jpg",0,0);
			mEngine.getTextureManager().loadTexture(levelTexture);
			
			mLevelTextureRegions.add(levelTextureRegion);
		}
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Scene with one layer. Everything except the quit button is attached to it.
		this.mScene = new Scene(1);

		background = new Sprite(0,0,mCameraWidth,mCameraHeight, BackgroundTextureRegion);
		mScene.attachChild(background);
		
		
		// Camera size relative to the 800×480 base. At 800×480 the quit button is 100×100 at (700,
		// 380), in the bottom-right corner.
		float fScaleH = mCameraHeight / fBaseResH;
		float fScaleW = mCameraWidth / fBaseResW;
		
		float fBW =  100 * fScaleW; 
		float  fBH = 100 * fScaleH;
		
		Sprite bQuit = new Sprite(mCameraWidth - fBW , mCameraHeight - fBH,fBW,fBH,mMenuQuitTextureRegion) {

		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY ) {

		        // Acts on the press rather than the release, and returns true so the touch counts
		        // as handled.
		        if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN )
		        {
		        	ClickEffect(this);
		        	GameScrollMenu.this.finish();	
		        }
		    	return true;
		    };
		};

		bQuit.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		m_hud.registerTouchArea(bQuit);
		m_hud.attachChild(bQuit);

		// Both detectors call back into onScroll and onClick, and onSceneTouchEvent feeds them
		// every scene touch.
		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);
		mScene.setOnSceneTouchListener(this);
		mScene.setTouchAreaBindingEnabled(true);
		
		// Needs the camera size and the loaded level textures, so it must come after onLoadEngine
		// and onLoadResources.
		CreateMenuBoxes();
		
		return mScene;
	
	}
	/**
	 * Plays the click sound and shrinks obj to 80% of its size for about 100 ms.
	 */
	private void ClickEffect(final Sprite obj)
	{
    	// A second thread restores the scale after 100 ms, so the touch is not held up.
    	obj.setRotationCenter(obj.getWidth()/2, 0);
    	SetSound("CLICK",  true);
    	obj.setScale(0.8f);

    	new Thread(new Runnable() { public void run() {
    	try {Thread.sleep(100);} catch (InterruptedException e) {};          
    	obj.setScale(1.0f);		
    	}}).start();
	}
    
    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

            // The click detector must see ACTION_UP before iItemClicked is reset below, because
            // onClick reads it during this call.
            this.mClickDetector.onTouchEvent(pSceneTouchEvent);
            this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
            // A press that ended without a click opens nothing later.
            if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
            	iItemClicked = -1;
            return true;

    }
  
	@Override
	public void onScroll(ScrollDetector pScollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {

		SetScroll(pDistanceX,pDistanceY);
                
	}
	
	/**
	 * A step that would leave [mMinX, mMaxX] is dropped whole, not clamped. A positive pDistanceX
	 * moves the camera left. OpenLevel's thread and the touches both scroll, one at a time.
	 */
	private synchronized void SetScroll(float pDistanceX, float pDistanceY)
	{
		 
		// Example with mMaxX 11840: at mCurrentX 0, a distance of 10 would give -10 and is
		// ignored, while -10 moves the camera to 10.
		if  ((mCurrentX - pDistanceX) < mMinX ||  (mCurrentX - pDistanceX) > mMaxX)
		{
			return ;
		}
		
		mCamera.offsetCenter(-pDistanceX, 0);

		mCurrentX  -= pDistanceX;
        Log.d("ScrollMenu","mCamera.offsetCenter  " + Float.toString(mCurrentX));
        
        // Scrollbar move
        float tempX = (mCamera.getCenterX() -  (mCameraWidth/2));
        tempX += (  tempX / (mMaxX + mCameraWidth ) ) * mCameraWidth;
        scrollBar.setPosition(tempX , scrollBar.getY());
        
        // Keep the background centred on the camera
        background.setPosition(mCamera.getCenterX() - (background.getWidth() / 2), background.getY());
		
		if (mCamera.getMinX() < 0)
		{
			mCamera.offsetCenter(0, 0);
			mCurrentX  = 0;
		}

		
	}
	
	@Override
	public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {
		// iItemClicked is -1 unless a picture took the same press, so taps on locked frames or
		// empty space open nothing.
		loadLevel(iItemClicked);
		
	}

	/**
	 * Places frames W/2.5 wide and H/2 high at y = H/6. The first is at x = 0.1·W and each next
	 * one is W/2 further, so at W 800 they sit at 80, 480, 880 and so on up to 11680 for the
	 * thirtieth.
	 */
	private void CreateMenuBoxes()
	{
		//Set Frames
		float fScaleH = 5.7f;
		float fScaleW = 8.3f;
		
		float  fFrameW = mCameraWidth / 2.5f;
		float  fFrameX =  (mCameraWidth / 2) - fFrameW;
		
		float  fFrameH = mCameraHeight /  2;
		float  fFrameY =  mCameraHeight / 6;
			

		int  iItem= 1;

		sp_Menu = new Sprite[mLevelTextureRegions.size()];
		for (int x = 0; x < mLevelTextureRegions.size(); x++)
		{
			m_sFrame = new Sprite(fFrameX,fFrameY ,fFrameW,fFrameH, FrameTextureRegion);
			mScene.attachChild(m_sFrame);
			sp_Menu[x] = m_sFrame;
			
			// Only the first m_iLevelUnlockedNumber frames get a picture. The rest stay empty
			// frames with no touch area.
			if (x < m_iLevelUnlockedNumber)
			{
				// The picture is inset by frame width / 8.3 on each side and frame height / 5.7 at
				// top and bottom. A 320×240 frame gives insets of about 38.6 and 42.1, leaving a
				// picture of roughly 242.9×155.8.
				Sprite  spPicture= new Sprite(fFrameX +  (fFrameW / fScaleW),  fFrameY +  (fFrameH / fScaleH) ,fFrameW - ( 2 * (fFrameW / fScaleW)) , fFrameH - (2 * (fFrameH / fScaleH)), mLevelTextureRegions.get(x)) {

				    @Override
				    public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY ) {
				        if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN )
				        {				        	
				        	setScale(0.85f);
				        	// A second thread restores the scale after 500 ms, so the shrink is drawn.
				        	new Thread(new Runnable() { public void run() {
				        	try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
				        	setScale(1.0f);
				        	}}).start();
				        	   // Reads the level number stored with setUserData below, which is x
				        	   // + 1.
				        	   iItemClicked = (Integer) getUserData();
				        }
				    	// Returning false passes the touch on to onSceneTouchEvent, where the
				    	// click detector decides whether it was a tap.
				    	return false;
				    };
				};
				mScene.registerTouchArea(spPicture);
				spPicture.setUserData(iItem);
				mScene.attachChild(spPicture);
			}
			iItem  += 1;
			// Adds W/2 in total, because the two fFrameW terms cancel.
			fFrameX += fFrameW  + (mCameraWidth / 2) - fFrameW;
		}

		// The closing sprite follows the last frame at 1.5 times frame size, raised to 0.3 of the
		// frame's y. Tapping it also closes the menu.
		Sprite spFinish = new Sprite(fFrameX,fFrameY * .3f,fFrameW * 1.5f,fFrameH * 1.5f,mFinishTextureRegion) {

		    @Override
		    public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY ) {

		        if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN )
		        {
		        	ClickEffect(this);
		        	
		        	GameScrollMenu.this.finish();	
		        }
		    	return true;
		    };
		};

		spFinish.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA );
		mScene.registerTouchArea(spFinish);
		mScene.attachChild(spFinish);		
		
        
        
		// Leaves the same gap after the closing sprite as between frames. At W 800, fFrameX goes
		// from 12080 to 12640, which gives mMaxX 11840.
		fFrameX += spFinish.getWidth() + (mCameraWidth / 2) - fFrameW;
		
		mMaxX = fFrameX - mCameraWidth ;
		
		// fScrollbar is how many screens wide the content is, 15.8 at W 800, which makes the bar
		// about 50.6 pixels wide.
		float  fScrollbar = ((mMaxX + mCameraWidth) / mCameraWidth);
		
		// Set Scrollbar
		float  scrollbarsize =  (mCameraWidth / fScrollbar);
		scrollBar = new Rectangle(0 , mCameraHeight -5 ,scrollbarsize,5);
		scrollBar.setColor(0, 0, 0);
		mScene.attachChild(scrollBar);
        
	}
	
	 @Override
	 public void onPause() {
		 SetSound("BK",false);
	 	
	  super.onPause();
	 }

	  @Override
	  public void onGameResumed() {
	   	makeToast("Loading please wait...");
	   	SetSound("BK",true);
	  }

	  @Override
	  public void onLoadComplete() {
		  // Music also starts in onGameResumed, and SetSound does nothing when sound is off.
		  SetSound("BK",true);
	
		  // With nothing unlocked, a second thread waits iWait ms, runs the safe animation on the
		  // first frame and then starts level 1.
		  if (m_iLevelUnlockedNumber == 0)
	  	  	new Thread(new Runnable() { public void run() { Sleep(iWait); OpenLevel(1 , true , true );  }}).start();
		  else
		  {
		   	if (m_iLevelUnlockedNumber == 1)
		   		makeToast("Tap the picture to begain");
		   		
	   		// Moves the camera right by CalcFramePostion, for example 640 with 3 levels unlocked
	   		// at W 800. With 1 unlocked the result is -160, so the scroll would go below 0 and
	   		// SetScroll drops it.
	   		SetScroll(-CalcFramePostion(m_iLevelUnlockedNumber), 0);
		  }	
	 	
	 }
	  
	 /**
	  * With frames 0.4·W wide and the first at x 0.1·W, returns (L-1)·0.1W + (L-2)·0.4W + 0.2W. At
	  * W 800, level 2 gives 240 and level 3 gives 640.
	  */
	 private float CalcFramePostion(int iLevel)
	 {
 		float  fFrameW = mCameraWidth / 2.5f;
		float  fFrameX = (mCameraWidth / 2) - fFrameW;
		
		float fDistX =   ((iLevel - 1) * fFrameX) +  ((iLevel-2) * fFrameW)   + (fFrameW  / 2);
		return fDistX;
	 }
	 
	 private void makeToast(String str)
	 {
		 Toast.makeText(getApplicationContext(),str, Toast.LENGTH_SHORT).show(); 
	 }
	 
	 /**
	  * Blocks the calling thread. With the safe animation, OpenLevel sleeps about 5.6 s in total,
	  * so it runs on a thread of its own and hands new sprites to the update thread.
	  */
	 void Sleep(long time)
	 {		  
		try { Thread.sleep(time);} catch (InterruptedException e) {e.printStackTrace();}
	 }
	 
	 /**
	  * With bSafe, iLevel must be between 1 and the number of frames, because sp_Menu and
	  * mLevelTextureRegions are read at iLevel - 1.
	  */
	 void OpenLevel(int iLevel, Boolean bSafe, Boolean bRun)
	 {
		 float fStartX = CalcFramePostion(iLevel);
		 // fGap is the x of the first frame's right edge, which equals the frame spacing W/2 (80 +
		 // 320 = 400 at W 800).
		 float fGap = (sp_Menu[0].getWidth() + (sp_Menu[0].getX()));
	
		 if (iLevel > 0)
		 {
			 // From level 3 on, the camera first jumps to one spacing before the target, then the
			 // six steps below cover the last fGap. For example, level 3 from 0 jumps to 240, then
			 // moves 66.7 six times to reach 640.
			 if (iLevel > 2) 
			 {
				 float fDist = ((fStartX - fGap) - mCurrentX);
				 SetScroll(-fDist, 0);
				 
				 fStartX = -fGap;
			 }
			 else 
				 fStartX = -fStartX;
			
			 // fStartX now holds the negated distance the six steps cover. Level 2 gives -240,
			 // which is 40 per step. Level 1 gives 160, and every one of its steps is dropped at
			 // the left limit.
			 Log.d("ScrollMenu","Start " + Float.toString(fStartX));

		 	// Waits 400 ms, then six steps of fStartX/6, 200 ms apart, animate the scroll.
		 	Sleep(200);
			 Sleep(200);
			 
			  SetScroll(fStartX / 6, 0);
			  Sleep(200);
			  SetScroll(fStartX / 6, 0);
			  Sleep(200);
			  SetScroll(fStartX / 6, 0);
			  Sleep(200);
			  SetScroll(fStartX / 6, 0);
			  Sleep(200);
			  SetScroll(fStartX / 6, 0);		  
			  Sleep(200);
			  SetScroll(fStartX / 6, 0);
			  Sleep(200);
		 }
		 
		 if (bSafe)
		 {
			float fScaleW = 2.83f;
			float fScaleH = 2.03f;

			
			// The safe is centred on the frame at frame width / 2.83 by frame height / 2.03, which
			// for a 320×240 frame is about 113.1×118.2.
			float  fFrameW =  (sp_Menu[iLevel -1].getWidth() / fScaleW);
			float  fFrameH =  (sp_Menu[iLevel -1].getHeight() / fScaleH);
						
			float  fFrameX =  sp_Menu[iLevel -1].getX() + (sp_Menu[iLevel -1].getWidth() / 2 ) - fFrameW / 2;
			float  fFrameY =  sp_Menu[iLevel -1].getY() + (sp_Menu[iLevel -1].getHeight() / 2 ) - fFrameH / 2;
		    final TiledSprite m_sSafe = new TiledSprite(fFrameX, fFrameY, fFrameW, fFrameH, SafeTextureRegion);
		    // The scene is changed only on the update thread, not from this sleeping thread.
		    runOnUpdateThread(new Runnable() { public void run() { mScene.attachChild(m_sSafe); }});
		    
		    //Set the open state
		    for (int i = 0 ; i < 4; i++)
		    {
			    // Shows one tile every 500 ms to animate the safe opening, playing the safe sound
			    // on each tile.
			    Sleep(500);
			    m_sSafe.setCurrentTileIndex(i);	
			    SetSound("SAFE",true);
		    }
		    
		    m_sSafe.setScale(1.1f);
		    Sleep(500);
		    m_sSafe.setScale(1f);
		    Sleep(500);
		    
		    SetSound("SAFE",false);
		 
			// Uses the same picture geometry as CreateMenuBoxes, so a level revealed here matches
			// one that was unlocked at load.
			fScaleH = 5.7f;
			fScaleW = 8.3f;
			
			fFrameW = sp_Menu[iLevel -1].getWidth(); 
			fFrameX = sp_Menu[iLevel -1].getX();
			fFrameH = sp_Menu[iLevel -1].getHeight();
			fFrameY = sp_Menu[iLevel -1].getY();
			
			final Sprite spPicture= new Sprite(fFrameX +  (fFrameW / fScaleW),  fFrameY +  (fFrameH / fScaleH) ,fFrameW - ( 2 * (fFrameW / fScaleW)) , fFrameH - (2 * (fFrameH / fScaleH)), mLevelTextureRegions.get(iLevel -1)) {

			    @Override
			    public boolean onAreaTouched( TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY ) {
			        if( pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN )
			        {				        	
			        	setScale(0.85f);
			        	new Thread(new Runnable() { public void run() {
			        	try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
			        	setScale(1.0f);
			        	}}).start();
			        	// Stores the level directly, because no userData is set on this sprite.
			        	iItemClicked = iLevel;
			        }
			    	return false;
			    };
			};
			runOnUpdateThread(new Runnable() { public void run() { mScene.registerTouchArea(spPicture); mScene.attachChild(spPicture); }});
		 }	
			 
		 if (bRun) 
		 {  	
			// After a 1 s pause, starts the level with request code 1, as loadLevel does.
			Sleep(1000);
			 // Run Level
		     Intent game = new Intent(GameScrollMenu.this, GameLogicController.class);
		     game.putExtra("LEVEL", Integer.toString(iLevel));
		     startActivityForResult(game, 1);
		 }
	 }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	 {
		 super.onActivityResult(requestCode, resultCode, data);
		 
		 // RESULT_CANCELED (0) is ignored. Other codes carry a level number.
		 if (resultCode != RESULT_CANCELED)
		 {
			 
			// Reads the stored level count again here, while m_iLevelUnlockedNumber keeps its
			// InitDB value.
			int iLevel = Integer.parseInt(mSqlhelper.GetDataFromType("LEVEL"));
			 
			// A result of MENUITEMS scrolls right by one frame spacing instead of opening a level.
			if (resultCode == MENUITEMS) //Last level
				 SetScroll(-(sp_Menu[0].getWidth() + (sp_Menu[0].getX())), 0);
			else if (iLevel < resultCode)
			{
	  	  		// When the stored count is below the returned level, the safe animation runs
	  	  		// before that level opens. Otherwise, on the next branch, the level opens
	  	  		// directly. Both branches first wait iWait on their own thread.
	  	  		new Thread(new Runnable() { public void run() { Sleep(iWait); OpenLevel(resultCode , true,  true); }}).start();
			}
			else if (iLevel >= resultCode)
			{
	  	  		new Thread(new Runnable() { public void run() { Sleep(iWait); OpenLevel(resultCode , false , true); }}).start();
			}
		 }
		 
	 }
	 
	/**
	 * Posts the start to the UI thread. iLevel is a copy, so resetting iItemClicked, here or in
	 * onSceneTouchEvent, does not change which level opens.
	 */
	private void loadLevel(final int iLevel) {
	    	
	    	if (iLevel != -1)
	    	{
	            runOnUiThread(new Runnable()
	            {
	                    public void run()
	                    {
	                    	SetSound("CLICK",true);
	                		Intent game = new Intent(GameScrollMenu.this, GameLogicController.class);
	                		game.putExtra("LEVEL", Integer.toString(iLevel));
	                		startActivityForResult(game, 1);
	                		
	                		iItemClicked = -1;
	                    }			
		        });
		            
	    	}    	
	    }		
}
