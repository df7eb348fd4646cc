/*
 * Holds the ordered filter and transition choices offered by the editor, and converts between a
 * transition's list position and its type.
 */
package com.jd.videoeditor.ui.filter;

import com.jd.videocore.gpufilter.helper.MagicFilterType;
import com.jd.videocore.gpufilter.helper.TransFilterType;

public class FilterBean {
    public static MagicFilterType[] filterTypes = { MagicFilterType.NONE,
        MagicFilterType.INKWELL, MagicFilterType.SUNSET, MagicFilterType.WARM,
        MagicFilterType.EARLYBIRD, MagicFilterType.WALDEN,
        MagicFilterType.NASHVILLE, MagicFilterType.BRANNAN};
    
    public static TransFilterType[] transTypes = new TransFilterType[]{
    		TransFilterType.NONE,
    		TransFilterType.BLACK,
    		TransFilterType.WHITE,
    };
    
    /**
     * Any index at or past the end yields NONE; with three entries, 3 or 7 both give NONE.
     */
    public static TransFilterType getTransType(int index){
    	if(index >= transTypes.length)
    		return TransFilterType.NONE;
    	return transTypes[index];
    }
    
    /**
     * Searches by identity; a type not in the list maps to 0, the NONE slot, so
     * getTransType(getTransIndex(t)) gives NONE for it.
     */
    public static int getTransIndex(TransFilterType type){
    	for(int i = 0; i < transTypes.length; i++){
    		if(transTypes[i] == type)
    			return i;
    	}
    	return 0;
    }
}
