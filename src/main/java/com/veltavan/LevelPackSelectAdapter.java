/*
 * Feeds a Gallery with one bubble per level pack plus one trailing decorative bubble. The
 * constructor resolves every bubble drawable id once, and getView then fills each item from
 * lastLevel, Global.levelCountByPack and GlobalResources.scores. Packs are 1-based while gallery
 * positions are 0-based. Levels are numbered from 1 straight across packs, so each pack's first
 * level is one plus the level counts of all earlier packs. Until setLastLevel is called, lastLevel
 * is 0 and every pack reads as locked.
 */
package com.veltavan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class LevelPackSelectAdapter extends BaseAdapter {
	// Adapter para el Gallery donde se muestran las "burbujas" de packs de niveles
	
	public static final boolean comingSoon = true;
	
    /**
     * Global number of the level the player has reached, compared against each pack's first level
     * to decide locking and progress.
     */
    int lastLevel;
    private int size;
    private int[] resourcesID;
    
    public LevelPackSelectAdapter() {
        super();
        
    	// One more than the pack count: with 3 packs there are 4 items, and the last one carries
    	// no pack data.
    	size = Global.levelCountByPack.length + 1;
        
        resourcesID = new int[size];
        
        for (int i = 0; i < size; i++) {
        	// Resolved once here so that binding a view needs no reflection.
        	resourcesID[i] = getBubbleRes(i);
        }
        
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * Reads the field named packselect_p plus position+1 from R.drawable, so position 0 asks for
     * packselect_p1. Any failure, such as no such field, silently keeps award_bronze.
     */
    private int getBubbleRes(int position) {
        int ret = R.drawable.award_bronze;
        try {
            Field f = R.drawable.class.getField("packselect_p" + (position + 1));
            ret = f.getInt(null);
        } catch (Exception e) {
        }
        return ret;
    }
    
    /**
     * A pack is locked while lastLevel is below its first level. With counts {10, 10}, pack 2
     * starts at 11 and stays locked while lastLevel is 10 or less.
     */
    public boolean isLocked(int position) {            	
        int levelpack = position + 1;
        
        if (lastLevel < getFirstLevel(levelpack)) {
        	return true;
        } else {
        	return false;
        }

    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.levelpackselectitem, null);
            holder = new ViewHolder();
            holder.score = (TextView) convertView.findViewById(R.id.levelpackselect_score);
            holder.completed = (TextView) convertView.findViewById(R.id.levelpackselect_completed);
            holder.lock = (ImageView) convertView.findViewById(R.id.levelpackselect_lock);
            holder.bubbleImage = (ImageView) convertView.findViewById(R.id.levelpackselect_bubble);
            holder.score.setTypeface(GlobalResources.font);
            holder.completed.setTypeface(GlobalResources.font);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.bubbleImage.setImageResource(resourcesID[position]);
        
        int levelpack = position + 1;
        // The trailing extra item shows only its bubble image.
        if (levelpack == size) {  // Es el ultimo spinner, de adornito
            holder.score.setVisibility(View.GONE);
            holder.completed.setVisibility(View.GONE);
            holder.lock.setVisibility(View.GONE);
        } else {        	
        	int completedPerc = getCompletedPercentage(levelpack);
        	// A zero or negative percentage leaves the text to the unlocked branch below, which
        	// shows the pack's level count instead.
        	if (completedPerc > 0) {
        		holder.completed.setText(completedPerc + "%");
        	}
        	
        	boolean locked = isLocked(position);
            if (locked) {
    	    	holder.score.setVisibility(View.GONE);
    	    	holder.lock.setVisibility(View.VISIBLE);
    	    	holder.completed.setVisibility(View.GONE);
            } else {
            	holder.lock.setVisibility(View.GONE);
            	if (completedPerc > 0) {
            		holder.score.setVisibility(View.VISIBLE);
                	holder.score.setText("得分: " + getScore(levelpack));
            	} else {
            		// Mostrar la cantidad de niveles
            		holder.score.setVisibility(View.GONE);
            		int totalLevels = Global.levelCountByPack[levelpack - 1];
            		holder.completed.setText(totalLevels + " 关卡");
            	}
            }
        }
        
        return(convertView);
    }
    
    /**
     * Sums the pack's scores. GlobalResources.scores is indexed by level number minus one, so with
     * counts {10, 10} pack 2 reads indices 10 to 19.
     */
    private int getScore(int levelpack) {
    	int levelCount = Global.levelCountByPack[levelpack - 1];
    	int firstLevel = getFirstLevel(levelpack) - 1; // Le resto 1 para usarlo como indice
    	// Suma los puntajes
    	int totalScore = 0;
    	for(int i = firstLevel; i < firstLevel + levelCount; i++){
    		totalScore += GlobalResources.scores[i];
    	}
    	
    	return totalScore;	    	
    }
    
    private int getCompletedPercentage(int levelpack) {
    	// Calcula el porcentaje de cada pack
    	int levelCount = Global.levelCountByPack[levelpack - 1];
    	int firstLevel = getFirstLevel(levelpack);
    	int perc = 0;
    	// Counts the levels before lastLevel in this pack. With first level 11, lastLevel 16 and
    	// 10 levels, 5 levels give 50%. A lastLevel below the first level gives a negative value.
    	int levelsCompleted = this.lastLevel - firstLevel;
    	if (levelsCompleted > levelCount) {
    		perc = 100; // Oops, no debería pasar.
    	} else {
    		// The cast truncates, so 1 of 3 levels gives 33.
    		perc = (int)(((float)levelsCompleted / (float)levelCount) * 100f);
    	}
    	return perc;
    }
    
    /**
     * Returns the 1-based global number of a pack's first level. With counts {10, 8, 12}, pack 3
     * starts at 1 + 10 + 8 = 19.
     */
    private int getFirstLevel(int levelpack) {
    	int firstlevel = 1;
    	for(int i = 0; i < levelpack - 1; i++){ //Le resto 1 a levelpack porque los levelpacks empiezan en 1
    		firstlevel += Global.levelCountByPack[i];
    	}
    	
    	return firstlevel;
    }

    public static class ViewHolder {
        public TextView score;
        public TextView completed;
        public ImageView lock;
        public ImageView bubbleImage;
    }

	/**
	 * Only stores the value. Views change only after the adapter is notified of a data change.
	 */
	public void setLastLevel(int l) {
		this.lastLevel = l;		
	}

}
