/*
 * Builds an engine Level from a protocol-buffer level asset. It parses the message, copies the
 * background fields, calls Level.Initialize, and then fills balls, stars, bodies, nails and the
 * key in that order. Each body is initialized before its frames are read, because shadow-path
 * points are offset by each frame's boundingRect. Shadow-path instructions become android Path
 * objects, and a frame without shadow paths reuses the last earlier frame's array.
 */
package com.veltavan.serialization;

import android.content.Context;
import android.graphics.Path;

import com.veltavan.Global;
import com.veltavan.Utils;
import com.veltavan.engine.Ball;
import com.veltavan.engine.Body;
import com.veltavan.engine.BodyFrame;
import com.veltavan.engine.Key;
import com.veltavan.engine.Level;
import com.veltavan.engine.Nail;
import com.veltavan.engine.Point;
import com.veltavan.engine.ShadowPath;
import com.veltavan.engine.Star;

import java.io.IOException;
import java.io.InputStream;

public class Manager
{
	public Level DeserializeLevel(int levelNumber, Context applicationContext)
	{
		// Level 3, for example, maps to the asset name "level-3.bin".
		String filename = "level-" + levelNumber + ".bin";
		return DeserializeLevel(filename, applicationContext);
	}

	public Level DeserializeLevel(String filename, Context applicationContext)
	{
        Level level = null;
        // The stream is closed by try-with-resources; any exception while opening or parsing is
        // printed and swallowed, so the caller receives null.
        try (InputStream is = applicationContext.getAssets().open(filename))
        {
        	// Asset levels are loaded with the normal curve threshold and with lowResData false.
        	level = Deserialize(is, applicationContext, false, false);
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
        return level;
	}

	/**
	 * isMenu only selects a coarser curve threshold, while compressedData is handed to
	 * Body.Initialize as lowResData.
	 */
	public Level Deserialize(InputStream is, Context applicationContext, boolean isMenu, boolean compressedData) throws IOException
	{
		LevelProtos.Level t = LevelProtos.Level.parseFrom(is);
		Level currentLevel = new Level();
		currentLevel.backgroundImageTop = t.getBackgroundImageTop();
		// Only Y is shifted, by Global.startingY; the background has no X field here.
		currentLevel.backgroundImageTopY = TransformY(t.getBackgroundImageTopY());
		currentLevel.backgroundColorRGB = t.getBackgroundColorRGB();
		currentLevel.Initialize(applicationContext.getResources(), applicationContext.getPackageName());
		DeserializeBalls(currentLevel, t);
		DeserializeStars(currentLevel, t);
		DeserializeBodies(currentLevel, isMenu, compressedData, t);
		DeserializeNails(currentLevel, t);
		DeserializeKey(currentLevel, t);
		return currentLevel;
	}

	private void DeserializeBodies(Level currentLevel, boolean isMenu, boolean lowResData, LevelProtos.Level t)
	{
		// The array is sized from the message count, so a level with no bodies gets an empty array
		// rather than null.
		currentLevel.bodies = new Body[t.getBodiesCount()];
		for(int i=0; i<t.getBodiesCount(); i++)
		{
			LevelProtos.Body b = t.getBodies(i);
			Body newb = new Body();
			newb.knots = new Point[b.getKnotsCount()];
			int j;
			for(j=0; j<b.getKnotsCount(); j++)
			{
				newb.knots[j] = new Point(b.getKnots(j));
			}

			newb.vectorForceEnd = new Point[b.getVectorForceEndCount()];
			for(j=0; j<b.getVectorForceEndCount(); j++)
			{
				newb.vectorForceEnd[j] = new Point(b.getVectorForceEnd(j));
			}

			// frameCount is set before Initialize, which is then followed by reads of newb.frames
			// and their boundingRect.
			newb.frameCount = b.getFramesCount();
			// A larger threshold of 0.2 is used for menus, against 0.1 in play.
			float casteljauThreshold = 0.1f;
			if(isMenu)
			{
				casteljauThreshold = 0.2f;
			}
			newb.Initialize(casteljauThreshold, lowResData);

			DeserializeBodyFrames(currentLevel, newb, b);
			FillNullShadowPaths(newb);

			newb.autoMove = b.getAutoMove();
			newb.elasticityStatic = b.getElasticityStatic();
			newb.elasticityDynamic = b.getElasticityDynamic();
			newb.fillColorRGB = b.getFillColorRGB();
			newb.isLocked = b.getIsLocked();

			currentLevel.bodies[i] = newb;
		}
	}

	/**
	 * Forward-fills missing shadow paths, so frames [A, null, B, null] become [A, A, B, B].
	 * Leading nulls stay null because lastSP starts null, and the filled frames share the same
	 * array object.
	 */
	private void FillNullShadowPaths(Body newb)
	{
		ShadowPath[] lastSP = null;
		for(int j=0; j<newb.frames.length; j++)
		{
			BodyFrame f = newb.frames[j];
			if(f.shadowPath == null)
			{
				f.shadowPath = lastSP;
			}
			else
			{
				lastSP = f.shadowPath;
			}
		}
	}

	private void DeserializeBodyFrames(Level currentLevel, Body newb, LevelProtos.Body b)
	{
		for(int j=0; j<newb.frames.length; j++)
		{
			LevelProtos.BodyFrame frame = b.getFrames(j);

			// Frames with no shadow paths are left null here so that FillNullShadowPaths can copy
			// an earlier frame's paths into them.
			if(frame.getShadowPathCount() != 0)
			{
				ShadowPath[] sp = new ShadowPath[frame.getShadowPathCount()];
				int k = 0;
				for(LevelProtos.ShadowPath shadowPathDef : frame.getShadowPathList())
				{
					sp[k] = new ShadowPath();
					sp[k].shadowColorRGB = shadowPathDef.getShadowColorRGB();
					int sizeInst = shadowPathDef.getInstructionsCount();
					ShadowPathInstruction[] spiArray = new ShadowPathInstruction[sizeInst];

					for(int l=0; l<sizeInst; l++)
					{
						LevelProtos.ShadowPathInstruction spiDef = shadowPathDef.getInstructions(l);
						ShadowPathInstruction spi = new ShadowPathInstruction();
						spi.command = spiDef.getCommand();

						spi.points = new Point[spiDef.getPointsCount()];
						for(int h=0; h<spi.points.length; h++)
						{
							// Points are scaled by TransformUnitInt and offset by the frame's
							// bounding rect (truncated to int), not by Global.startingX/Y. A
							// scaled x of 10 with rect x 50.7 gives 60.
							spi.points[h] = new Point(
									Utils.TransformUnitInt(spiDef.getPoints(h).getX()) + (int)newb.frames[j].boundingRect.x,
									Utils.TransformUnitInt(spiDef.getPoints(h).getY()) + (int)newb.frames[j].boundingRect.y);
						}

						spiArray[l] = spi;
					}

					// The start point uses the same frame-relative offset as the instruction
					// points, so the whole path lines up with the frame.
					Point startPoint = new Point(
							Utils.TransformUnitInt(shadowPathDef.getStartpoint().getX()) + (int)newb.frames[j].boundingRect.x,
							Utils.TransformUnitInt(shadowPathDef.getStartpoint().getY()) + (int)newb.frames[j].boundingRect.y);

					sp[k].path = CreatePath(spiArray, startPoint);

					k++;
				}

				newb.frames[j].shadowPath = sp;
			}
		}
	}

	/**
	 * Level coordinates are scaled to screen units, then shifted by the global origin.
	 */
	private int TransformX(int x)
	{
		return Utils.TransformUnitInt(x) + Global.startingX;
	}

	private int TransformY(int y)
	{
		return Utils.TransformUnitInt(y) + Global.startingY;
	}

	private Path CreatePath(ShadowPathInstruction[] sparray, Point startPoint)
	{
		// Each instruction is applied in turn: command 0 is a line to points[0], 1 is a cubic
		// through points[0..2], 2 closes the figure, and 3 starts a new figure. Other codes are
		// ignored.
		Path path = new Path();

		path.moveTo(startPoint.x, startPoint.y);

		for(ShadowPathInstruction spi : sparray)
		{
			switch(spi.command)
			{
				case 0:
					path.lineTo(spi.points[0].x, spi.points[0].y);
					break;
				case 1:
					path.cubicTo(spi.points[0].x, spi.points[0].y, spi.points[1].x, spi.points[1].y, spi.points[2].x, spi.points[2].y);
					break;
				case 2:
					path.close();
					break;
				case 3:
					path.moveTo(spi.points[0].x, spi.points[0].y);
					break;
				default:
					break;
			}
		}

		// The last figure is always closed, even when no command 2 ends it.
		path.close();

		return path;
	}
	
	private void DeserializeStars(Level currentLevel, LevelProtos.Level t)
	{
		currentLevel.stars = new Star[t.getStarsCount()];
		for(int i=0; i<t.getStarsCount(); i++)
		{
			LevelProtos.Star b = t.getStars(i);
			Star newStar = new Star();
			newStar.x = TransformX(b.getX());
			newStar.y = TransformY(b.getY());
			newStar.Initialize();
			currentLevel.stars[i] = newStar;
		}
	}
	
	private void DeserializeNails(Level currentLevel, LevelProtos.Level t)
	{
		currentLevel.nails = new Nail[t.getNailsCount()];
		for(int i=0; i<t.getNailsCount(); i++)
		{
			LevelProtos.Nail b = t.getNails(i);
			Nail newNail = new Nail();
			newNail.x = TransformX(b.getX());
			newNail.y = TransformY(b.getY());
			// The spike end is transformed exactly like the nail position.
			newNail.spikex = TransformX(b.getSpikex());
			newNail.spikey = TransformY(b.getSpikey());
			newNail.Initialize();
			currentLevel.nails[i] = newNail;
		}
	}

	private void DeserializeKey(Level currentLevel, LevelProtos.Level t)
	{
		LevelProtos.Key b = t.getUnlockKey();
		// A key is built only when X is present in the message; otherwise unlockKey is not
		// assigned.
		if(b.hasX())
		{
			Key newKey = new Key();
			newKey.x = TransformX(b.getX());
			newKey.y = TransformY(b.getY());
			newKey.Initialize();
			currentLevel.unlockKey = newKey;
		}
	}

	private void DeserializeBalls(Level currentLevel, LevelProtos.Level t)
	{
		currentLevel.balls = new Ball[t.getBallsCount()];
		for(int i=0; i<t.getBallsCount(); i++)
		{
			LevelProtos.Ball b = t.getBalls(i);
			Ball newb = new Ball();
			newb.colorRGB = b.getColorRGB();
			newb.colorShadowRGB = b.getColorShadowRGB();
			newb.startingX = TransformX(b.getStartingX());
			newb.startingY = TransformY(b.getStartingY());
			// The radius is scaled with TransformUnit but gets no origin offset, since it is a
			// length rather than a position.
			newb.startingRadius = Utils.TransformUnit(b.getRadius());
			newb.Initialize();
			currentLevel.balls[i] = newb;
		}
	}
}
