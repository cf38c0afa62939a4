// Stand-in for the cocos2d-android engine: the running actions of all nodes, stepped once per frame by the director.
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager
{
	private static CCActionManager shared;
	/** Action -> its node, in the order they were run. */
	private final LinkedHashMap<CCAction, CCNode> actions = new LinkedHashMap<CCAction, CCNode>();
	private final Set<CCNode> paused = Collections.newSetFromMap(new IdentityHashMap<CCNode, Boolean>());

	public static CCActionManager sharedManager()
	{
		if(shared == null)
			shared = new CCActionManager();
		return shared;
	}

	/** Holds the node's actions until resume(node). */
	public void pause(CCNode node)	{ paused.add(node); }
	public void resume(CCNode node)	{ paused.remove(node); }

	/** Engine internal (CCNode.runAction): starts the action on the node; it steps while the node is running. */
	public void addAction(CCAction action, CCNode node)
	{
		action.start(node);
		actions.put(action, node);
	}

	/** Engine internal (CCNode.stopAllActions). */
	public void removeAllActions(CCNode node)	{ actions.values().removeIf(n -> n == node); }

	/** Engine internal (CCNode.numberOfRunningActions): finished actions are gone at once. */
	public int numberOfRunningActions(CCNode node)
	{
		int n = 0;
		for(CCNode a : actions.values())
			if(a == node)
				n++;
		return n;
	}

	/** Engine internal (the director's frame): steps every action of running, unpaused nodes by dt seconds. */
	public void update(float dt)
	{
		for(Map.Entry<CCAction, CCNode> e : new ArrayList<Map.Entry<CCAction, CCNode>>(actions.entrySet()))
		{
			CCAction a = e.getKey();
			if(actions.get(a) != e.getValue() || !e.getValue().isRunning() || paused.contains(e.getValue()))
				continue;
			a.step(dt);
			if(a.isDone() && actions.get(a) == e.getValue())
				actions.remove(a);
		}
	}
}
