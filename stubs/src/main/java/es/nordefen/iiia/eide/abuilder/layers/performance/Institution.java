/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.abuilder.layers.performance;

import es.nordefen.iiia.eide.ameli.Platform;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.ConversationAttribute;
import es.nordefen.iiia.eide.ameli.content.CreateNodeWay;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.ameli.content.WayAttribute;
import es.nordefen.iiia.eide.common.model.FunctionInstance;
import es.nordefen.iiia.eide.islander.Specification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;

/**
 * A running institution: its scene instances, each running its protocol's state machine, and the
 * players in them. All its state is guarded by the institution itself.
 */
public class Institution {

	private static final Logger logger = Logger.getLogger(Institution.class);
	private static final AtomicLong ids = new AtomicLong();
	private static final Timer timer = new Timer("eide-timeouts", true);

	public static final String INITIAL = "Initial";
	public static final String FINAL = "Final";

	class Scene {
		final Institution institution = Institution.this;
		final Specification.Scene spec;
		final ConversationAttribute attribute;
		final List<Player> players = new ArrayList<Player>();
		String state = Specification.START;
		int epoch;
		/** Who created the scene; the others join it once the creator's behaviour is launched. */
		Player creator;

		Scene(Specification.Scene spec) {
			this.spec = spec;
			this.attribute = new ConversationAttribute(spec.name, ids.incrementAndGet());
		}

		boolean open() {
			return !Specification.END.equals(state);
		}
	}

	class Player {
		final Scene scene;
		final EIAgent agent;
		final DefaultTask task;
		final AgentAttribute attribute;
		final Mailbox mailbox;
		/** The state its own last message led to, and the scene's move count then. */
		String said;
		int saidEpoch = -1;
		ScenePerf perf;
		/** Whether its behaviour has been launched: only then do the others see it in the scene. */
		boolean ready;
		boolean gone;
		/**
		 * The state as the player sees it while one of its calls runs: the state that the event
		 * being handled led to, or that its own later message led to, whatever has happened in the
		 * scene since, until the scene refuses one of its messages. Null outside its calls, and
		 * then it sees the scene's state.
		 */
		volatile String view;

		Player(Scene scene, EIAgent agent, DefaultTask task, String role) {
			this.scene = scene;
			this.agent = agent;
			this.task = task;
			this.attribute = new AgentAttribute(agent.getName(), role);
			this.mailbox = new Mailbox(agent.getName() + "@" + scene.attribute);
		}

		/**
		 * Posts a call of the behaviour for an event that led to the state at the scene's move
		 * count; it runs once the behaviour is launched.
		 */
		void post(final String state, final int epoch, final Callback callback) {
			mailbox.post(new Runnable() {
				public void run() {
					see(state, epoch, callback);
				}
			});
		}

		public String toString() {
			return attribute.toString();
		}

		void see(String state, int epoch, Callback callback) {
			synchronized (scene.institution) {
				view = epoch >= saidEpoch ? state : said;
			}
			try {
				callback.run(perf);
			} finally {
				view = null;
			}
		}
	}

	interface Callback {
		void run(ScenePerf perf);
	}

	private final Specification spec;
	private final Platform platform;
	private final List<Scene> scenes = new ArrayList<Scene>();
	/** The last instance of each scene that ended by timeout, while no newer one is created. */
	private final Map<String, Scene> endedByTimeout = new HashMap<String, Scene>();

	public Institution(Specification spec, Platform platform) {
		this.spec = spec;
		this.platform = platform;
		for (Specification.Scene scene : spec.getScenes().values()) {
			if (scene.atStart) {
				scenes.add(new Scene(scene));
			}
		}
	}

	public Specification getSpecification() {
		return spec;
	}

	/** The agent enters in the role and stands in Initial; its task is told when it leaves. */
	boolean admit(EIAgent agent, String role, final DefaultTask task) {
		task.myAgent = agent;
		task.institution = this;
		task.mailbox = new Mailbox(agent.getName() + "@" + spec.getName());
		final Player player;
		synchronized (this) {
			Scene initial = find(INITIAL, null);
			if (initial == null) {
				return false;
			}
			player = join(initial, agent, task, role);
		}
		platform.enteredInstitution(agent);
		task.mailbox.start(new Runnable() {
			public void run() {
				leave(player);
				task.exitedScene(player.scene.attribute, null);
			}
		});
		return true;
	}

	void go(final DefaultTask task, final ConversationAttribute from, String transition, WayAttribute[] ways) {
		Specification.Transition t = spec.getTransitions().get(transition);
		for (WayAttribute way : ways) {
			if (t == null || !t.from.contains(from.getName()) || !t.to.contains(way.getSceneName())) {
				throw new IllegalArgumentException("No transition " + transition + " from " + from.getName()
						+ " to " + way.getSceneName() + " in " + spec.getName());
			}
		}
		for (WayAttribute way : ways) {
			final Player player;
			synchronized (this) {
				if (task.ended) {
					return;
				}
				Scene scene;
				if (way instanceof CreateNodeWay) {
					Specification.Scene sceneSpec = spec.getScenes().get(way.getSceneName());
					scene = new Scene(sceneSpec);
					scenes.add(scene);
					endedByTimeout.remove(sceneSpec.name);
					notifyAll();
				} else {
					while ((scene = find(way.getSceneName(), way.getConversationIds())) == null && !task.ended) {
						final Scene ended = endedByTimeout.get(way.getSceneName());
						if (ended != null && way.getConversationIds().isEmpty()) {
							// The scene has ended by timeout and no new one is open: the agent
							// is told so, as those still in it were.
							final String role = way.getRole();
							task.mailbox.post(new Runnable() {
								public void run() {
									task.finishedByTimeout(ended.attribute, role);
								}
							});
							return;
						}
						try {
							wait();
						} catch (InterruptedException e) {
							return;
						}
					}
					if (scene == null) {
						return;
					}
				}
				player = join(scene, task.myAgent, task, way.getRole());
				if (way instanceof CreateNodeWay) {
					scene.creator = player;
				}
			}
			task.mailbox.post(new Runnable() {
				public void run() {
					task.enteredScene(from, player.scene.attribute, new SceneData(player));
					if (FINAL.equals(player.scene.spec.name)) {
						leave(player);
						task.exitedScene(player.scene.attribute, null);
					}
				}
			});
		}
	}

	/** @return the newest open instance of the scene, with one of the ids when any is given. */
	private Scene find(String name, List<Long> conversationIds) {
		for (int i = scenes.size() - 1; i >= 0; i--) {
			Scene scene = scenes.get(i);
			if (scene.spec.name.equals(name) && scene.open() && scene.creator == null && (conversationIds == null
					|| conversationIds.isEmpty() || conversationIds.contains(scene.attribute.getIdentifier()))) {
				return scene;
			}
		}
		return null;
	}

	private Player join(Scene scene, EIAgent agent, DefaultTask task, String role) {
		final Player player = new Player(scene, agent, task, role);
		scene.players.add(player);
		logger.info(player.attribute + " entered " + scene.attribute);
		count(task);
		return player;
	}

	private synchronized void leave(Player player) {
		if (!player.gone) {
			player.gone = true;
			logger.info(player.attribute + " left " + player.scene.attribute);
			player.mailbox.close();
			player.scene.players.remove(player);
			if (player.scene.players.isEmpty() && !player.scene.open()) {
				scenes.remove(player.scene);
			}
			count(player.task);
			notifyAll();
		}
	}

	private void count(DefaultTask task) {
		int n = 0;
		for (Scene scene : scenes) {
			for (Player player : scene.players) {
				if (player.task == task && !INITIAL.equals(scene.spec.name) && !FINAL.equals(scene.spec.name)) {
					n++;
				}
			}
		}
		task.activedThreads = n;
	}

	void launch(DefaultTask task, ScenePerf perf, ConversationAttribute scene, SceneData status) {
		final Player player = status != null ? status.player : player(task, scene);
		perf.myAgent = task.myAgent;
		perf.player = player;
		player.perf = perf;
		player.mailbox.start(new Runnable() {
			public void run() {
				player.perf.launched();
				opened(player);
			}
		});
	}

	/** The player's behaviour is launched: the others see it enter, and a scene it created opens. */
	private synchronized void opened(final Player player) {
		player.ready = true;
		for (Player other : player.scene.players) {
			if (other != player) {
				other.post(player.scene.state, player.scene.epoch, new Callback() {
					public void run(ScenePerf perf) {
						perf.entered(player.attribute);
					}
				});
			}
		}
		if (player.scene.creator == player) {
			player.scene.creator = null;
			notifyAll();
		}
	}

	private synchronized Player player(DefaultTask task, ConversationAttribute scene) {
		for (Scene s : scenes) {
			for (Player player : s.players) {
				if (player.task == task && s.attribute.getIdentifier() == scene.getIdentifier()) {
					return player;
				}
			}
		}
		throw new IllegalStateException(task.myAgent.getName() + " is not in " + scene);
	}

	synchronized AgentAttribute[] players(Scene scene, String role) {
		List<AgentAttribute> result = new ArrayList<AgentAttribute>();
		for (Player player : scene.players) {
			if (player.ready && (role == null || role.equals(player.attribute.getRole()))) {
				result.add(player.attribute);
			}
		}
		return result.toArray(new AgentAttribute[result.size()]);
	}

	synchronized boolean say(final Player speaker, String particle, String role, AgentAttribute receiver,
			Object content) {
		Scene scene = speaker.scene;
		String function = content instanceof FunctionInstance ? ((FunctionInstance) content).getName() : null;
		Specification.Arc arc = speaker.gone ? null : scene.spec.arc(scene.state, particle, function);
		if (arc == null) {
			// Refused, the speaker sees the scene as it is for the rest of its call.
			speaker.view = null;
			logger.warn(speaker.attribute + " cannot say " + particle + " " + function + " in " + scene.attribute
					+ " at " + scene.state);
			return false;
		}
		final SceneMessage message = new SceneMessage(speaker.attribute, particle, content);
		List<Player> receivers = new ArrayList<Player>();
		for (Player player : scene.players) {
			if (player != speaker && (role == null || role.equals(player.attribute.getRole()))
					&& (receiver == null || receiver.getName().equals(player.attribute.getName()))) {
				receivers.add(player);
			}
		}
		logger.info(scene.attribute + " " + scene.state + " -> " + arc.to + ": " + message + " to " + receivers);
		move(scene, arc.to);
		for (Player player : receivers) {
			player.post(scene.state, scene.epoch, new Callback() {
				public void run(ScenePerf perf) {
					perf.received(message);
				}
			});
		}
		// The speaker hears its own message at once, in the state the message led to.
		speaker.said = arc.to;
		speaker.saidEpoch = scene.epoch;
		if (speaker.view != null) {
			speaker.view = arc.to;
		}
		if (speaker.perf != null) {
			speaker.perf.said(message);
		}
		return true;
	}

	private void move(final Scene scene, String state) {
		scene.state = state;
		final int epoch = ++scene.epoch;
		for (final Specification.Arc arc : scene.spec.timeouts(state)) {
			timer.schedule(new TimerTask() {
				public void run() {
					timeout(scene, epoch, arc);
				}
			}, arc.millis);
		}
		notifyAll();
	}

	private synchronized void timeout(final Scene scene, int epoch, Specification.Arc arc) {
		if (scene.epoch != epoch) {
			return;
		}
		logger.info(scene.attribute + " " + scene.state + " -> " + arc.to + ": timeout");
		move(scene, arc.to);
		if (!scene.open()) {
			endedByTimeout.put(scene.spec.name, scene);
		}
		for (final Player player : new ArrayList<Player>(scene.players)) {
			if (scene.open()) {
				if (arc.role != null && !arc.role.equals(player.attribute.getRole())) {
					continue;
				}
				player.post(scene.state, scene.epoch, new Callback() {
					public void run(ScenePerf perf) {
						perf.timeout();
					}
				});
			} else {
				// The scene ended by timeout: its players are taken out and their tasks told.
				leave(player);
				player.task.mailbox.post(new Runnable() {
					public void run() {
						player.task.finishedByTimeout(scene.attribute, player.attribute.getRole());
					}
				});
			}
		}
	}

	void exit(final Player player) {
		synchronized (this) {
			if (player.gone) {
				return;
			}
			leave(player);
		}
		player.task.mailbox.post(new Runnable() {
			public void run() {
				player.task.exitedScene(player.scene.attribute, player.perf);
			}
		});
	}

	void stayAndGo(final Player player) {
		player.task.mailbox.post(new Runnable() {
			public void run() {
				player.task.exitedScene(player.scene.attribute, player.perf);
			}
		});
	}

	void shutdown(final DefaultTask task) {
		synchronized (this) {
			if (task.ended) {
				return;
			}
			task.ended = true;
			for (Scene scene : new ArrayList<Scene>(scenes)) {
				for (Player player : new ArrayList<Player>(scene.players)) {
					if (player.task == task) {
						leave(player);
					}
				}
			}
			task.mailbox.close();
			notifyAll();
		}
		platform.exitedInstitution(task.myAgent);
		Thread thread = new Thread(task.myAgent.getName() + " exits " + spec.getName()) {
			public void run() {
				task.myAgent.exitedEInstitution(spec.getName());
			}
		};
		thread.start();
	}
}
