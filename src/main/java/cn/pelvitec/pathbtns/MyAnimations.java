/*
 * Fans the children of a container out along an arc and folds them back again, for a button menu
 * anchored at one of eight corner or edge positions. The constructor turns the position code into
 * an arc width (90 degrees at corners, 180 at edge centres) and x/y sign factors, and it records
 * the child count. startAnimationsIn and startAnimationsOut compute the same offset for each
 * child, play a translate animation, and then commit the move by rewriting the child's layout
 * margins. getRotateAnimation is a standalone helper that spins a view about its centre.
 */
package cn.pelvitec.pathbtns;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MyAnimations {
	/**
	 * Arc radius passed to the constructor; each child's offset vector has this length.
	 */
	public final int	R;
	/**
	 * Position codes matched against the constructor's poscode argument.
	 */
	public static byte		RIGHTBOTTOM=1;
	public static byte		CENTERBOTTOM=2;
	public static byte		LEFTBOTTOM=3;
	public static byte		LEFTCENTER=4;
	public static byte		LEFTTOP=5;
	public static byte		CENTERTOP=6;
	public static byte		RIGHTTOP=7;
	public static byte		RIGHTCENTER=8;

	private double fullangle=180;
    /**
     * Sign multipliers for the x and y offsets: -1 moves a child left or up on screen, and 1 moves
     * it right or down.
     */
    private byte xOri=1,yOri=1; 
	private ViewGroup clayout;
	private int pc;
	/**
	 * Child count fixed at construction. The loops iterate over the live count, but the angle step
	 * uses this value.
	 */
	private final int amount;

	/**
	 * The container must already hold its children, because amount is fixed here. A code outside 1
	 * to 8 keeps the defaults of 180 degrees and +1 on both axes. For example, RIGHTBOTTOM gives
	 * 90 degrees with both signs at -1, so the children fan up and to the left.
	 */
	public MyAnimations(ViewGroup comlayout,int poscode,int radius){
		pc=poscode;
		clayout= comlayout;
 		amount= clayout.getChildCount();
 		R=radius;
 		if(poscode == RIGHTBOTTOM){
 			fullangle=90;
 			xOri=-1;
 			yOri=-1;
 		}else if(poscode == CENTERBOTTOM){
			fullangle=180;
			xOri=-1; 
			yOri=-1; 
		}else if(poscode == LEFTBOTTOM){
			fullangle=90;
			xOri=1;
			yOri=-1;
		}else if(poscode == LEFTCENTER){
			fullangle=180;
			xOri=1;
			yOri=-1;
		}else if(poscode == LEFTTOP){
			fullangle=90;
			xOri=1;
			yOri=1;
		}else if(poscode == CENTERTOP){
			fullangle=180;
			xOri=-1;
			yOri=1;
		}else if(poscode == RIGHTTOP){
			fullangle=90;
			xOri=-1;
			yOri=1;
		}else if(poscode == RIGHTCENTER){
			fullangle=180;
			xOri=-1;
			yOri=-1;
		}
	}
	
	public void startAnimationsIn(int durationMillis) {
		for (int i = 0; i < clayout.getChildCount(); i++) {
			// Each child must be a LinearLayout, or this cast throws ClassCastException.
			final LinearLayout inoutimagebutton = (LinearLayout) clayout.getChildAt(i);
			double tempX,tempY;
			// Children are spaced evenly from 0 to fullangle. For example, with 4 children over 90
			// degrees the step is 30, so child 2 sits at 60 degrees and moves by (R*0.5, R*0.866). A
			// single child sits at 0 degrees.
			double offangle= fullangle/Math.max(1, this.amount-1);
			// side-centred layouts swap the sine and cosine axes
			if(pc != LEFTCENTER && pc != RIGHTCENTER){
				tempY = R*Math.sin(offangle*i*Math.PI/(180)); 
				tempX = R*Math.cos(offangle*i*Math.PI/(180));
			}else{
				tempX = R*Math.sin(offangle*i*Math.PI/(180)); 
				tempY = R*Math.cos(offangle*i*Math.PI/(180));
			}
			// Made visible before animating, which undoes the GONE set at the end of
			// startAnimationsOut.
			inoutimagebutton.setVisibility(View.VISIBLE);
			
			final double deltaX=tempX;
			final double deltaY=tempY;
			
			// Translating only shifts where the view is drawn, so the listener below moves the
			// real layout once the animation ends.
			Animation animation = new TranslateAnimation(0,(float)(xOri*deltaX), 0, (float)(yOri*deltaY));
			animation.setFillEnabled(true);
			animation.setDuration(durationMillis);
			// Staggers the children in order across 100 ms using integer division: with 5
			// children, child 0 starts at 0 ms, child 2 at 50 ms and child 4 at 100 ms.
			animation.setStartOffset((i * 100) / Math.max(1, clayout.getChildCount() - 1));
			// The overshoot interpolator makes each child pass its target and spring back.
			animation.setInterpolator(new OvershootInterpolator(2F));
			inoutimagebutton.startAnimation(animation);

			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					
					// New RelativeLayout params replace any existing rules on the child, so the
					// parent must accept RelativeLayout params. The new margins are the old left
					// and top plus the signed offset, truncated to int.
					int l = inoutimagebutton.getLeft();
					int t = inoutimagebutton.getTop();
					RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lps.leftMargin = (int) (l +xOri* deltaX);
					lps.topMargin = (int) (t + yOri*deltaY);
					inoutimagebutton.setLayoutParams(lps);
				}
			});

		}
	}

	public void startAnimationsOut(int durationMillis) {
		for (int i = 0; i < clayout.getChildCount(); i++) {
			final LinearLayout inoutimagebutton = (LinearLayout) clayout.getChildAt(i);
			double tempX,tempY;
			double offangle= fullangle/Math.max(1, this.amount-1);
			if(pc != LEFTCENTER && pc != RIGHTCENTER){
				tempY = R*Math.sin(offangle*i*Math.PI/(180)); 
				tempX = R*Math.cos(offangle*i*Math.PI/(180));
			}else{
				tempX = R*Math.sin(offangle*i*Math.PI/(180)); 
				tempY = R*Math.cos(offangle*i*Math.PI/(180));
			}
			
			final double deltaX=tempX;
			final double deltaY=tempY;

			// Negated offsets send each child back along the same vector it travelled outward.
			Animation animation = new TranslateAnimation(0,-(float)(xOri*deltaX), 0, -(float)(yOri*deltaY));
			animation.setDuration(durationMillis);
			// Reverse stagger: with 5 children, child 0 starts at 125 ms and child 4 at 25 ms, so
			// the last child out folds first.
			animation.setStartOffset(((clayout.getChildCount() - i) * 100) / Math.max(1, clayout.getChildCount() - 1));
			animation.setInterpolator(new AnticipateInterpolator(2F));
			inoutimagebutton.startAnimation(animation);

			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					int l = inoutimagebutton.getLeft();
					int t = inoutimagebutton.getTop();
					RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					// Shifts the margins back by the same signed offset, and GONE then hides the
					// child and frees its space.
					lps.leftMargin = (int) (l - xOri*deltaX);
					lps.topMargin = (int) (t - yOri*deltaY);
					inoutimagebutton.setLayoutParams(lps);
					inoutimagebutton.setVisibility(View.GONE);
				}

			});

		}
	}
	
	public int getPosCode(){
		return pc;
	}
	
	/**
	 * Pivoting at 0.5 of the view's own width and height rotates it about its centre, and
	 * fillAfter keeps the final angle after the animation ends.
	 */
	public static Animation getRotateAnimation(float fromDegrees,float toDegrees, int durationMillis) {
 		RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
 		rotate.setDuration(durationMillis);
 		rotate.setFillAfter(true);
 		return rotate;
 	}
	
}
