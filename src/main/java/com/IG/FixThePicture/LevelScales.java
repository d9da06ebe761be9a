/*
 * Scales base-resolution layout values to a w×h screen: x positions, widths and the con and square
 * widths use w/800, while y positions, heights and padding use h/480. On 1280×720, for example,
 * the 100-unit square becomes 160 wide and 150 high, and the padding becomes 15.
 */
package com.IG.FixThePicture;

public class LevelScales {
	
	private float fScaleH = 0;
	private float fScaleW = 0;
	
	private float flx = 0;
	private float fly = 0;
	
	private float flw = 0;
	private float flh = 0;
	
	public LevelScales(float w, float h, float lx, float ly, float lw, float lh)
	{
		// Set Datas
		this.fScaleH = h / 480.0f;
		this.fScaleW = w / 800.0f;
		
		this.flx = lx;
		this.fly = ly;
		
		this.flw = lw;
		this.flh = lh;
		
	}
	
	public float GetTouchW()
	{
		return (this.fScaleW * this.flw) ;
	}
	
	public float GetTouchH()
	{
		return (this.fScaleH * this.flh) ;
	
	}
	public float GetLevelX()
	{
		return (this.fScaleW * this.flx);
	}
	public float GetLevelY()
	{
		return (this.fScaleH * this.fly);		
	}
	public float GetTouchPadding()
	{
		return (this.fScaleH *  10.0f);		
	}
	public float GetConW()
	{
		return (this.fScaleW *  400.0f);		
	}
	public float GetConH()
	{
		return (this.fScaleH * 128.0f);		
	}
	public float GetSquareW()
	{
		return (this.fScaleW * 100.0f);		
	}
	public float GetSquareH()
	{
		return (this.fScaleH * 100.0f);		
	}
	
}
