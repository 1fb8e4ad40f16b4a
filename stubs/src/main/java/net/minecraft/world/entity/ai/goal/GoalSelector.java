// Stand-in for Minecraft's GoalSelector (host class, served by no reachable registry): runs goals by priority, one goal per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
	private final List<WrappedGoal> goals = new ArrayList<>();
	private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		goals.add(new WrappedGoal(priority, goal));
		goals.sort(Comparator.comparingInt(wrapped -> wrapped.priority));
	}

	// choose: stop the running goals that can't go on and start the usable ones whose flags are free or held by a lower priority
	public void tick(boolean choose) {
		if (choose)
			chooseGoals();
		for (WrappedGoal wrapped : goals) {
			if (wrapped.running)
				wrapped.goal.tick();
		}
	}

	private void chooseGoals() {
		for (WrappedGoal wrapped : goals) {
			if (wrapped.running && !wrapped.goal.canContinueToUse())
				wrapped.stop();
		}
		lockedFlags.values().removeIf(wrapped -> !wrapped.running);
		for (WrappedGoal wrapped : goals) {
			if (!wrapped.running && wrapped.goal.getFlags().stream().allMatch(flag -> !lockedFlags.containsKey(flag) || lockedFlags.get(flag).canBeReplacedBy(wrapped)) && wrapped.goal.canUse()) {
				for (Goal.Flag flag : wrapped.goal.getFlags()) {
					WrappedGoal previous = lockedFlags.put(flag, wrapped);
					if (previous != null)
						previous.stop();
				}
				wrapped.running = true;
				wrapped.goal.start();
			}
		}
	}

	private static class WrappedGoal {
		private final int priority;
		private final Goal goal;
		private boolean running;

		WrappedGoal(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}

		boolean canBeReplacedBy(WrappedGoal other) {
			return goal.isInterruptable() && other.priority < priority;
		}

		void stop() {
			if (running) {
				running = false;
				goal.stop();
			}
		}
	}
}
