/*
 * Lets the player spin a sprite by dragging around its position, with momentum after release. Each
 * move turns the angle between the previous and current touch, seen from the sprite's position,
 * into a step added to mTheta in radians, clamped to min_theta..max_theta unless both are zero.
 * That last step is kept as the angular velocity, which update applies every 0.1 s once the finger
 * lifts, shrinking it by friction each tick. loadRotatorImage must run before any touch or
 * setRotatorCenter, since the sprite is null until then.
 */
package com.dalmevia.prettyPetSalon.common;

import android.util.Log;
import android.view.MotionEvent;

import com.velvovan.utilities.Utilities;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.util.PoolHolder;
import org.cocos2d.utils.pool.OneClassPool;

public class CCDragRotator extends CCLayer {
	//properties
	CCSprite mRotatorSprite;
	/**
	 * mOmega is radians per update tick; mFriction is the fraction of it removed each tick.
	 */
	double mRotationAngle, mOmega, mFriction;
	public double mTheta, min_theta, max_theta;
	boolean isTouchEnabled,mIsTouching;
	public float oldX;
	public float oldY;
	public CCDragRotator(){
		setIsTouchEnabled(true);
		mFriction = 0.55;
		mTheta=0.0;
		min_theta=max_theta=0.0;
		// update is called by name every 0.1 s to apply momentum.
		this.schedule("update", 0.1f);
	}
	
	public void setRotatorCenter(CGPoint ctr_pt){
		mRotatorSprite.setPosition(ctr_pt);
	}
	
	double theta(){
		return mTheta;
	}
	
	public void loadRotatorImage(String img_path, CGPoint anchor){
		mRotatorSprite = CCSprite.sprite(img_path);
		mRotatorSprite.setPosition(CGPoint.zero());
		mRotatorSprite.setAnchorPoint(anchor);
		mRotatorSprite.setVisible(true);
		addChild(mRotatorSprite,1);
	}
	
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint pt = convertTouchToNodeSpace(event);
		// Raw screen coordinates are kept and converted with convertXYToNodeSpace at each move.
		oldX = event.getX();
		oldY = event.getY();
		// A 230 by 230 hit box at the node origin, or on iPad centred on the sprite by spanning
		// 115 either side.
		CGRect spriteBounds = CGRect.make(0.0f, 0.0f, 230, 230);
		if(Utilities.isiPad()){
			spriteBounds = CGRect.make(mRotatorSprite.getPosition().x-115, mRotatorSprite.getPosition().y-115, 230, 230);
		}
		Log.i("scale",""+(CGRect.containsPoint(spriteBounds, pt)&isTouchEnabled()));
		
		
		if (CGRect.containsPoint(spriteBounds, pt)&isTouchEnabled()){	
			mIsTouching = true;			
			mRotationAngle = 0.0;
			return true;
		}
		else{			
			return false;
		}
	}
	
	public CGPoint convertHistoricalToNodeSpace(MotionEvent event){
		OneClassPool<CGPoint> pool = PoolHolder.getInstance().getCGPointPool();
	    CGPoint unprojectTmp = pool.get();
		CCDirector.sharedDirector().convertToGL(
				event.getHistoricalX(0), event.getHistoricalY(0), unprojectTmp);
		float xx=unprojectTmp.x;
		float yy=unprojectTmp.y;
		// Coordinates are copied out before the pooled point is freed, so the result never shares
		// it.
		pool.free(unprojectTmp);
		return convertToNodeSpace(xx, yy);
	}
	
	public CGPoint convertXYToNodeSpace(float xx, float yy){
		OneClassPool<CGPoint> pool = PoolHolder.getInstance().getCGPointPool();
	    CGPoint unprojectTmp = pool.get();
		CCDirector.sharedDirector().convertToGL(
				xx, yy, unprojectTmp);
		float x=unprojectTmp.x;
		float y=unprojectTmp.y;
		pool.free(unprojectTmp);
		
		return convertToNodeSpace(x, y);
	}
	
	public boolean ccTouchesMoved(MotionEvent event){
		if(mIsTouching){
			//Calculate angle between current touch point and previous
			mRotationAngle = 
			angleWithPointA(convertXYToNodeSpace(oldX, oldY), 
					convertTouchToNodeSpace(event), 
					mRotatorSprite.getPosition());
			// The last step becomes the release velocity, so a fast final drag keeps spinning.
			mOmega = mRotationAngle;
			mTheta += mRotationAngle;
			// Both bounds at zero mean unlimited rotation; any other pair clamps mTheta into that
			// range.
			if( min_theta != 0 || max_theta !=0){
				mTheta = Math.min(max_theta, Math.max(min_theta, mTheta));
			}
			// cocos2d rotation is in degrees, so the radians are converted.
			mRotatorSprite.setRotation((float)(mTheta*180.0/Math.PI));
		
			oldX = event.getX();
			oldY = event.getY();
			return true;
		}
		else{
			return false;
		}
	}
	
	public boolean ccTouchesEnded(MotionEvent event){
		mIsTouching = false;
		return true;
	}
	
	public boolean ccTouchesCancelled(MotionEvent event) {
		return this.ccTouchesEnded(event);
	}
	
	public void update(float dt){
		//Keep rotating while the angular velocity is nonzero and not touching
		if(mOmega!=0.0 && !mIsTouching){
			mTheta += mOmega;
			if( min_theta != 0 || max_theta !=0){
				mTheta = Math.min(max_theta, Math.max(min_theta, mTheta));
			}
			mRotatorSprite.setRotation((float)(mTheta*180.0/Math.PI));
			//Friction - Reduce angular velocity
			if(mOmega>0.0){
				// Each tick keeps 45% of the velocity: 0.2 rad becomes 0.09, then 0.0405; max and
				// min with zero keep it from changing sign.
				mOmega = Math.max(0.0,mOmega-mFriction*mOmega);			
			}
			else{
				mOmega = Math.min(0.0,mOmega-mFriction*mOmega);			
			}
		}
	}
	
	private double angleWithPointA(CGPoint pt_a, CGPoint pt_b, CGPoint pt_c){
		// Vectors from the centre pt_c to the previous point pt_a and the current point pt_b.
		double[] v1 = {pt_a.x-pt_c.x, pt_a.y-pt_c.y,0};
        double[] v2 = {pt_b.x-pt_c.x, pt_b.y-pt_c.y,0};
        double[] c = {0,0,0};
        
        double  mag1, mag2, sina;
        mag1 = Math.sqrt(v1[0]*v1[0]+v1[1]*v1[1]);
        mag2 = Math.sqrt(v2[0]*v2[0]+v2[1]*v2[1]);
        //Don't normalise zero-length vectors
        if (mag1>0.0){
        	v1[0] /= mag1;
		    v1[1] /= mag1;
        }
        if (mag2>0.0){
        	v2[0] /= mag2;
		    v2[1] /= mag2;
        }
        
        // For unit vectors the z of the cross product is the sine of the signed angle from a to b,
        // so asin gives it within ±π/2; a=(1,0), b=(0,1) gives 1 and a return of −π/2. A
        // zero-length vector gives 0.
        crossProduct( v1, v2, c );
        sina = Math.asin(c[2]);
        // Negated because cocos2d rotates clockwise for positive angles.
        return -sina;
	}
	
	private void crossProduct(double[] a, double[] b, double[] c){ 
		c[0] = a[1] * b[2] - b[1] * a[2]; 
		c[1] = a[2] * b[0] - b[2] * a[0]; 
		c[2] = a[0] * b[1] - b[0] * a[1];
	}
}
