/*
 * While loading is in progress, removes each help-page texture from the shared texture cache
 * before the inherited update runs.
 */
package com.dalmevia.prettyPetSalon;

import com.dalmevia.prettyPetSalon.common.Interface;
import com.velvovan.utilities.Utilities;

import org.cocos2d.nodes.CCTextureCache;

public class LoadingLayer extends LoadingLayer_iPhone
{
	
	public void update()
    {
		switch (curLoadingState) {
			case LOADING_PROCESS:
				// Page files are numbered from one, so idx 0 maps to Help_Step1.jpg.
				for (int idx=0; idx<Interface.NUM_OF_HELP_PAGE; idx++) {
					// Drop the help page texture from the cache
					String filename = Utilities.getPathForResource("Help_Step"+(idx + 1)+".jpg");
					CCTextureCache.sharedTextureCache().removeTexture(filename);
				}
		}
		
		super.update();
    }
	
}
