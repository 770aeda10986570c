/*
 * Supplies one thumbnail item per level of a pack. In pack 1, an extra tutorial item sits at
 * position 0 and shifts every level one position right. The constructor resolves color and
 * grayscale thumbnail ids once, and getView picks grayscale for locked items and shows the level
 * number, score and award for unlocked ones. Locking depends on lastLevel and, in pack 1 only, on
 * tutorial completion read from Settings. dataRefresh updates both without redrawing.
 */
package com.veltavan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class LevelSelectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    int levelpack;
    /**
     * Item count, which includes the tutorial item in pack 1.
     */
    int levelCount;
    int lastLevel;
    int firstlevel;
    /**
     * Read from Settings only in pack 1 and stays false elsewhere; the activity reads it to decide
     * the initial scroll.
     */
    public boolean isTutorialDone;
    /**
     * Created only for pack 1, the only case in which dataRefresh uses it.
     */
    Settings settings;
    private int[] resourcesID;
    private int[] resourcesIDGrayscale;

    public LevelSelectAdapter(Context context, int lpack, int l, int fLevel) {
        super();
        isTutorialDone = false;
        mInflater = LayoutInflater.from(context);
        levelpack = lpack;
        lastLevel = l;
        firstlevel = fLevel;
        levelCount = Global.levelCountByPack[levelpack - 1];
        
        if (levelpack == 1) {
        	settings = new Settings(context);
        	isTutorialDone = settings.isTutorialDone();
        	// For example, 10 levels in pack 1 give 11 items.
        	levelCount += 1; // Agrego un nivel más para el tuto
        }
        
        resourcesID = new int[levelCount];
        resourcesIDGrayscale = new int[levelCount];
        
        for (int i = 0; i < levelCount; i++) {
        	resourcesID[i] = getThumbRes(i);
        	resourcesIDGrayscale[i] = getThumbResGrayscale(i);
        }
        
    }
    
    /**
     * Only updates state; the activity then calls notifyDataSetChanged.
     */
    public void dataRefresh(int _lastlevel) {
    	lastLevel = _lastlevel;
    	if (levelpack == 1) {
    		isTutorialDone = settings.isTutorialDone();
    	}
    }
    
    @Override
    public int getCount() {
        return levelCount;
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
     * Resolves thumblevel_ plus the level number, for example thumblevel_14. For the tutorial item
     * the number is 0. Any lookup failure keeps thumblevel_1.
     */
    private int getThumbRes(int position) {
        int ret = R.drawable.thumblevel_1;
        try {
            Field f = R.drawable.class.getField("thumblevel_" + getLevelNum(position));
            ret = f.getInt(null);
        } catch (Exception e) {
        }
        return ret;
    }
    
    /**
     * Same lookup with a _grayscale suffix, falling back to the grayscale first thumbnail.
     */
    private int getThumbResGrayscale(int position) {
        int ret = R.drawable.thumblevel_1_grayscale;
        try {
            Field f = R.drawable.class.getField("thumblevel_" + getLevelNum(position) + "_grayscale");
            ret = f.getInt(null);
        } catch (Exception e) {
        }
        return ret;
    }
    
    /**
     * Global level number for a position. Pack 2 (firstlevel 11) at position 3 gives 14, and pack
     * 1 at position 3 gives 3.
     */
    private int getLevelNum(int position) {
    	// Si es el pack 1, le resto 1 porque en la pos 0 va el tuto
    	int levelPos = position + firstlevel;
    	if (levelpack == 1) {
    		levelPos -= 1;
    	}
    	return levelPos;
    }
    
    public boolean isLocked(int position) {
    	// Pack 1's first level stays locked until the tutorial is done. Otherwise an item is
    	// locked when its level number exceeds lastLevel. The tutorial item maps to level 0, so it
    	// is never locked while lastLevel is at least 1.
    	return (levelpack == 1 && position == 1 && !isTutorialDone) || getLevelNum(position) > lastLevel;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// Same computation as getLevelNum.
    	int levelPos = position + firstlevel;
    	boolean locked = isLocked(position);
    	if (levelpack == 1) {
    		levelPos -= 1;
    	}
    	
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.levelselectitem, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.levelselect_title);
            holder.thumbImage = (ImageView) convertView.findViewById(R.id.levelselect_image);
            holder.tvScore = (TextView) convertView.findViewById(R.id.levelselect_score);
            holder.imgViewAward = (ImageView) convertView.findViewById(R.id.levelselect_award);
            holder.lockImage = (ImageView) convertView.findViewById(R.id.levelselect_lock);
            holder.title.setTypeface(GlobalResources.font);
            holder.tvScore.setTypeface(GlobalResources.font);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        int imageResID;
        if (!locked) {
        	imageResID = resourcesID[position];
        } else {
        	imageResID = resourcesIDGrayscale[position];
        }
        holder.thumbImage.setImageResource(imageResID);
        
        // Nro. de nivel
        boolean isTutorial = (levelpack == 1 && position == 0);
        if (!isTutorial) {
        	String levelTitle = String.valueOf(levelPos);
        	holder.title.setText(levelTitle);
        } else {
        	holder.title.setVisibility(View.GONE);
        }
        
        if (!locked) {
        
        	if (!isTutorial) {
		        // Score
		        int score = GlobalResources.scores[levelPos - 1];
		        holder.tvScore.setText("得分: " + score);
		        
		        // Award
		        Global.AwardEnum award = Global.GetAward(score);
		
		        switch (award)
		        {
		        case Gold:
		            holder.imgViewAward.setImageResource(R.drawable.award_gold);
		            break;
		        case Bronze:
		            holder.imgViewAward.setImageResource(R.drawable.award_bronze);
		            break;
		        case Silver:
		            holder.imgViewAward.setImageResource(R.drawable.award_silver);
		            break;
		        case None:
		            holder.imgViewAward.setVisibility(View.GONE);
		            break;
		        }
        	} else {
        		holder.imgViewAward.setVisibility(View.GONE);
        		holder.tvScore.setText("教程");
        	}
	        
	        
        } else {
            holder.tvScore.setVisibility(View.GONE);
            holder.imgViewAward.setVisibility(View.GONE);
        }
        // The lock image is only changed for unlocked items.
        if (!locked) {
        	holder.lockImage.setVisibility(View.GONE);
        }
        
        return(convertView);
    }

    public static class ViewHolder {
        public TextView title;
        public ImageView thumbImage;
        public TextView tvScore;
        public ImageView imgViewAward;
        public ImageView lockImage;
    }

}
