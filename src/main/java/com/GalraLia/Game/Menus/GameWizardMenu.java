/*
 * Runs a step-by-step tutorial on top of the game menu through a fixed chain of stages: hold
 * right, hold left, press up, press down, take the activator object, then use the skill. Each
 * stage is an IWizardStage. Its set shows its yellow highlight and hint and wires button
 * listeners, a bound Subprogram polls its update every frame, and its unset undoes that wiring
 * before setNext swaps in the stage from getNext. The stage field is the only shared progress
 * state, and once UseSkillStage returns null the chain ends and polling stops.
 */
package com.GalraLia.Game.Menus;

import com.GalraLia.Base.Common.Runnables.RunnableNoExcept;
import com.GalraLia.Base.Common.Time.TimeMeter;
import com.GalraLia.Base.Menus.Colors;
import com.GalraLia.Base.Objects.Descriptions.ViewDescription;
import com.GalraLia.Base.Objects.Properties.Properties;
import com.GalraLia.Base.Objects.WorldObject;
import com.GalraLia.Base.Physics.IBody;
import com.GalraLia.Base.Providers.GLFigureProvider;
import com.GalraLia.Base.Renderable.GL.GLFigure;
import com.GalraLia.Base.Renderable.Screen;
import com.GalraLia.Base.Renderable.ScreenAlign;
import com.GalraLia.Base.Resources.Sources.FigureMode;
import com.GalraLia.Base.Subprograms.Subprogram;
import com.GalraLia.Base.Worlds.IWorld;
import com.GalraLia.Game.BucketContext;
import com.GalraLia.Game.Common.Args.GameStartArgs;
import com.GalraLia.Game.Levels.Descriptions.LevelDescription;
import com.GalraLia.Game.Menus.Controls.Hint;
import com.GalraLia.Game.Objects.Bucket;
import com.GalraLia.Game.Worlds.GameWorld;
import com.GalraLia.Roots.R;

import java.util.ArrayList;

public class GameWizardMenu extends GameMenu
{
	/**
	 * Shared hint box reused by every stage; the hold stages turn its outline red on release and
	 * back to yellow in unset.
	 */
	private Hint hint;
	/**
	 * Current stage, or null after the last one, which the per-frame update checks before calling
	 * into it.
	 */
	private IWizardStage stage;
	private GameStartArgs args;
	/**
	 * Six outline highlights, all created hidden; each stage shows its own in set and hides it in
	 * unset.
	 */
	private GLFigureProvider selectionRightProvider;
	private GLFigureProvider selectionLeftProvider;
	private GLFigureProvider selectionUpProvider;
	private GLFigureProvider selectionDownProvider;
	private GLFigureProvider selectionActivatorProvider;
	private GLFigureProvider selectionSkillButtonProvider;
	/**
	 * One shared instance, so UpStage and DownStage can remove exactly the listener they added and
	 * a later click cannot advance again.
	 */
	private RunnableNoExcept setNextListener;
	
	public GameWizardMenu(GameStartArgs args)
	{
		this.args = args;
	}
	
	@Override
	protected void onInitialized()
	{
		super.onInitialized();
		
		Screen screen = BucketContext.renderer.getScreen();
		
		hint = new Hint(false);
		hint.setPosition(0, 300);
		hint.setZIndex(.5f);
		hint.setVisible(false);
		hint.setLineColor(Colors.yellow);
		hint.setFillColor(Colors.lightBlack);
		add(hint);
		
		selectionRightProvider = new GLFigureProvider("wizardRectSelection", FigureMode.Line);
		// These positions go through screen.convert with an alignment, so they are offsets from
		// the screen's left-center (right and left highlights) or right-center (up and down
		// highlights), not fixed coordinates.
		selectionRightProvider.setPosition(screen.convert(90, -400, ScreenAlign.centerLeft));
		selectionRightProvider.setChain(true);
		selectionRightProvider.setThickness(2);
		selectionRightProvider.setZIndex(.5f);
		selectionRightProvider.setColorCoefficients(Colors.yellow);
		selectionRightProvider.setVisible(false);
		bind(new GLFigure(ViewDescription.menuRenderType, selectionRightProvider));
		
		selectionLeftProvider = new GLFigureProvider("wizardRectSelection", FigureMode.Line);
		selectionLeftProvider.setPosition(screen.convert(90, 0, ScreenAlign.centerLeft));
		selectionLeftProvider.setChain(true);
		selectionLeftProvider.setThickness(2);
		selectionLeftProvider.setZIndex(.5f);
		selectionLeftProvider.setColorCoefficients(Colors.yellow);
		selectionLeftProvider.setVisible(false);
		bind(new GLFigure(ViewDescription.menuRenderType, selectionLeftProvider));
		
		selectionUpProvider = new GLFigureProvider("wizardSquareSelection", FigureMode.Line);
		selectionUpProvider.setPosition(screen.convert(100, 0, ScreenAlign.centerRight));
		selectionUpProvider.setChain(true);
		selectionUpProvider.setThickness(2);
		selectionUpProvider.setZIndex(.5f);
		selectionUpProvider.setColorCoefficients(Colors.yellow);
		selectionUpProvider.setVisible(false);
		bind(new GLFigure(ViewDescription.menuRenderType, selectionUpProvider));
		
		selectionDownProvider = new GLFigureProvider("wizardSquareSelection", FigureMode.Line);
		selectionDownProvider.setPosition(screen.convert(100, -400, ScreenAlign.centerRight));
		selectionDownProvider.setChain(true);
		selectionDownProvider.setThickness(2);
		selectionDownProvider.setZIndex(.5f);
		selectionDownProvider.setColorCoefficients(Colors.yellow);
		selectionDownProvider.setVisible(false);
		bind(new GLFigure(ViewDescription.menuRenderType, selectionDownProvider));
		
		// No position is set here: TakeSkillStage places it on the activator's body, and it is
		// bound with the world render type rather than the menu one.
		selectionActivatorProvider = new GLFigureProvider("wizardSquareActivatorSelection", FigureMode.Line);
		selectionActivatorProvider.setChain(true);
		selectionActivatorProvider.setThickness(2);
		selectionActivatorProvider.setZIndex(.5f);
		selectionActivatorProvider.setColorCoefficients(Colors.yellow);
		selectionActivatorProvider.setVisible(false);
		bind(new GLFigure(ViewDescription.worldRenderType, selectionActivatorProvider));
		
		selectionSkillButtonProvider = new GLFigureProvider("wizardBigSquareSelection", FigureMode.Line);
		selectionSkillButtonProvider.setPosition(400, -820);
		selectionSkillButtonProvider.setChain(true);
		selectionSkillButtonProvider.setThickness(2);
		selectionSkillButtonProvider.setZIndex(.5f);
		selectionSkillButtonProvider.setColorCoefficients(Colors.yellow);
		selectionSkillButtonProvider.setVisible(false);
		bind(new GLFigure(ViewDescription.menuRenderType, selectionSkillButtonProvider));
		
		setNextListener = new RunnableNoExcept("GameWizardMenu.setNext")
		{
			@Override
			protected void onRun() throws Exception
			{
				setNext();
			}
		};
		
		// Drives the wizard by polling the current stage once per update, so stage transitions
		// happen inside the update loop.
		bind(new Subprogram()
		{
			@Override
			protected void onUpdate()
			{
				if (stage != null)
					stage.update();
			}
		});
	}
	
	@Override
	protected void onEnabled()
	{
		super.onEnabled();
		
		// All four start locked; RightStage unlocks right and left, while UpStage and DownStage
		// unlock their own button.
		upBtn.disable();
		downBtn.disable();
		leftBtn.disable();
		rightBtn.disable();
		
		// Each enable starts a fresh chain at RightStage.
		stage = new RightStage();
		stage.set();
	}
	
	/**
	 * Also makes the hint visible, so a stage calling this re-shows a hint hidden earlier.
	 */
	private void setHint(int localizedStringId)
	{
		hint.setHint(localizedStringId);
		hint.setVisible(true);
	}
	
	/**
	 * The old stage's unset runs before getNext and set, so its listeners and highlight are gone
	 * before the new ones appear; a null next stage just stops the wizard.
	 */
	private void setNext()
	{
		stage.unset();
		stage = stage.getNext();
		if (stage != null)
			stage.set();
	}
	
	/**
	 * Contract: set once on entry, update every frame while current, unset once before getNext
	 * supplies the successor.
	 */
	private interface IWizardStage
	{
		void set();
		void unset();
		void update();
		IWizardStage getNext();
	}
	
	private class TakeSkillStage implements IWizardStage
	{
		/**
		 * Found in set by matching its property id; set requires that some world object carries
		 * that id.
		 */
		private WorldObject<?, ?> activator;
		private boolean isDownDisabled;
		private RunnableNoExcept downLock;
		
		@Override
		public void set()
		{
			BucketContext.tracking.wizardStage("TakeSkillStage");
			
			// The level description is read only for the activator id and is handed back through
			// args.release straight away.
			LevelDescription levelDescription = args.getLevel();
			long activatorLevelId = levelDescription.wizardDescription.activatorLevelId;
			args.release(levelDescription);
			
			ArrayList<WorldObject<?, ?>> worldObjects = new ArrayList<WorldObject<?, ?>>();
			IWorld world = BucketContext.content.getWorld();
			world.getObjects(worldObjects);
			
			Properties props;
			// Linear scan over a snapshot of the world's objects; the first id match wins.
			for (WorldObject<?, ?> object : worldObjects)
			{
				props = object.getProperties();
				if (props.id == activatorLevelId)
				{
					activator = object;
					break;
				}
			}
			
			// The highlight is placed once, at the first body's position when the stage starts,
			// and is not moved afterwards.
			IBody body = activator.getBodies().get(0);
			selectionActivatorProvider.setPosition(body.getPosition());
			selectionActivatorProvider.setVisible(true);
			// The first down click in this stage disables the down button; the flag keeps later
			// clicks from disabling it again.
			downLock = new RunnableNoExcept("TakeSkillStage.downLock")
			{
				@Override
				protected void onRun() throws Exception
				{
					if (!isDownDisabled)				{
						isDownDisabled = true;
						downBtn.disable();
					}
				}
			};
			downBtn.onClick.add(downLock);
			
			setHint(R.string.gameWizardMenuTakeSkillLabel);
		}

		@Override
		public void unset()
		{
			selectionActivatorProvider.setVisible(false);
			// Removing the lock and re-enabling the button leaves the down button usable after the
			// stage ends.
			downBtn.onClick.remove(downLock);
			if (!downBtn.isEnabled())
				downBtn.enable();
		}

		@Override
		public void update()
		{
			// The stage ends as soon as the activator object is no longer enabled.
			if (!activator.isEnabled())
				setNext();
		}

		@Override
		public IWizardStage getNext()
		{
			return new UseSkillStage();
		}
	}
	
	private class UseSkillStage implements IWizardStage
	{
		private Bucket bucket;
		
		@Override
		public void set()
		{
			// The cast requires the current world to be a GameWorld; the bucket is fetched once
			// and then polled each frame.
			GameWorld world = (GameWorld)BucketContext.content.getWorld();
			bucket = world.getBucket();
			selectionSkillButtonProvider.setVisible(true);
			setHint(R.string.gameWizardMenuUseSkillLabel);
		}

		@Override
		public void unset()
		{
			selectionSkillButtonProvider.setVisible(false);
			// As the last stage, this hides the hint that every earlier stage left visible.
			hint.setVisible(false);
		}

		@Override
		public void update()
		{
			// Advances as soon as the bucket reports its skill active.
			if (bucket.isSkillActive())
				setNext();
		}

		@Override
		public IWizardStage getNext()
		{
			// Null ends the chain: setNext leaves stage null and the update guard stops polling.
			return null;
		}
	}
	
	private class DownStage implements IWizardStage
	{
		@Override
		public void set()
		{
			BucketContext.tracking.wizardStage("DownStage");
			setHint(R.string.gameWizardMenuDownLabel);
			downBtn.enable();
			// Advancing is click-driven here, so update has nothing to do.
			downBtn.onClick.add(setNextListener);
			selectionDownProvider.setVisible(true);
		}

		@Override
		public void unset()
		{
			downBtn.onClick.remove(setNextListener);
			selectionDownProvider.setVisible(false);
		}

		@Override
		public void update()
		{
		}

		@Override
		public IWizardStage getNext()
		{
			return new TakeSkillStage();
		}
	}
	
	private class UpStage implements IWizardStage
	{
		@Override
		public void set()
		{
			BucketContext.tracking.wizardStage("UpStage");
			setHint(R.string.gameWizardMenuUpLabel);
			upBtn.enable();
			upBtn.onClick.add(setNextListener);
			selectionUpProvider.setVisible(true);
		}

		@Override
		public void unset()
		{
			upBtn.onClick.remove(setNextListener);
			selectionUpProvider.setVisible(false);
		}

		@Override
		public void update()
		{
		}

		@Override
		public IWizardStage getNext()
		{
			return new DownStage();
		}
	}
	
	/**
	 * Relies on the left button already enabled by RightStage; this stage only adds the hold
	 * check.
	 */
	private class LeftStage implements IWizardStage
	{
		private boolean isPressed;
		private TimeMeter holdMeter;
		
		@Override
		public void set()
		{
			BucketContext.tracking.wizardStage("LeftStage");
			setHint(R.string.gameWizardMenuLeftLabel);
			// A fresh meter per entry; the stage advances only once it reports switched while the
			// button stays held.
			holdMeter = new TimeMeter(1000);
			selectionLeftProvider.setVisible(true);
		}

		@Override
		public void unset()
		{
			selectionLeftProvider.setVisible(false);
			// Restores the yellow outline that a release may have turned red.
			hint.setLineColor(Colors.yellow);
		}

		@Override
		public void update()
		{
			// isPressed latches on the first press, so the red outline only appears for releases
			// after the button has been pressed at least once.
			if (!isPressed && leftBtn.getState())
				isPressed = true;
			
			if (isPressed)
			{
				// Releasing before the meter switches resets it and marks the outline red, so the
				// hold starts over on the next press.
				if (!leftBtn.getState())
				{
					holdMeter.reset();
					hint.setLineColor(Colors.red);
				}
				else
				{
					// The meter advances only while the button is held; when it switches, the
					// stage moves on from inside this update.
					holdMeter.update();
					if (holdMeter.isSwitched())
						setNext();
				}
			}
		}

		@Override
		public IWizardStage getNext()
		{
			return new UpStage();
		}
	}
	
	private class RightStage implements IWizardStage
	{
		private boolean isPressed;
		private TimeMeter holdMeter;
		
		@Override
		public void set()
		{
			BucketContext.tracking.wizardStage("RightStage");
			setHint(R.string.gameWizardMenuRightLabel);
			selectionRightProvider.setVisible(true);
			holdMeter = new TimeMeter(1000);
			// Unlocks both horizontal buttons at once, so left is already usable when LeftStage
			// follows.
			rightBtn.enable();
			leftBtn.enable();
		}

		@Override
		public void unset()
		{
			selectionRightProvider.setVisible(false);
			hint.setLineColor(Colors.yellow);
		}

		@Override
		public void update()
		{
			// Same hold logic as LeftStage, applied to the right button.
			if (!isPressed && rightBtn.getState())
				isPressed = true;
			
			if (isPressed)
			{
				if (!rightBtn.getState())
				{
					holdMeter.reset();
					hint.setLineColor(Colors.red);
				}
				else
				{
					holdMeter.update();
					if (holdMeter.isSwitched())
						setNext();
				}
			}
		}

		@Override
		public IWizardStage getNext()
		{
			return new LeftStage();
		}
	}	
}
