/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.islander;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * An institution specification in its plain XML form:
 * <pre>
 * &lt;institution name="..."&gt;
 *   &lt;role name="..."/&gt;
 *   &lt;scene name="..." protocol="..." start="true"&gt;
 *     &lt;arc from="START" to="W0" particle="inform" function="start"/&gt;
 *     &lt;timeout from="W0" to="END" millis="1000" role="..."/&gt;
 *   &lt;/scene&gt;
 *   &lt;transition name="..." from="SceneA SceneB" to="SceneC"/&gt;
 * &lt;/institution&gt;
 * </pre>
 * Every protocol starts in START and ends in END; an arc without function takes any content; a
 * timeout with a role is told only to the behaviours of that role; a scene with start="true" has
 * one instance from the start of the institution.
 */
public class Specification {

	public static final String START = "START";
	public static final String END = "END";

	public static class Arc {
		public final String from;
		public final String to;
		public final String particle;
		public final String function;
		public final long millis;
		/** For a timeout, the role whose behaviours are told; null for all. */
		public final String role;

		Arc(String from, String to, String particle, String function, long millis, String role) {
			this.from = from;
			this.to = to;
			this.particle = particle;
			this.function = function;
			this.millis = millis;
			this.role = role;
		}

		public String toString() {
			return from + " -> " + to + (particle == null ? " after " + millis + " ms" + (role == null ? "" : " (" + role + ")")
					: " on " + particle + (function == null ? "" : " " + function));
		}
	}

	public static class Scene {
		public final String name;
		public final String protocol;
		public final boolean atStart;
		public final List<Arc> arcs = new ArrayList<Arc>();

		Scene(String name, String protocol, boolean atStart) {
			this.name = name;
			this.protocol = protocol;
			this.atStart = atStart;
		}

		/** @return the message arc from the state for the particle and function, or null. */
		public Arc arc(String state, String particle, String function) {
			for (Arc arc : arcs) {
				if (arc.particle != null && arc.from.equals(state) && arc.particle.equals(particle)
						&& (arc.function == null || arc.function.equals(function))) {
					return arc;
				}
			}
			return null;
		}

		public List<Arc> timeouts(String state) {
			List<Arc> result = new ArrayList<Arc>();
			for (Arc arc : arcs) {
				if (arc.particle == null && arc.from.equals(state)) {
					result.add(arc);
				}
			}
			return result;
		}
	}

	public static class Transition {
		public final String name;
		public final List<String> from;
		public final List<String> to;

		Transition(String name, String from, String to) {
			this.name = name;
			this.from = Arrays.asList(from.trim().split("\\s+"));
			this.to = Arrays.asList(to.trim().split("\\s+"));
		}
	}

	private final String name;
	private final List<String> roles = new ArrayList<String>();
	private final Map<String, Scene> scenes = new LinkedHashMap<String, Scene>();
	private final Map<String, Transition> transitions = new LinkedHashMap<String, Transition>();

	private Specification(String name) {
		this.name = name;
	}

	public static Specification load(File file) throws Exception {
		Document document = new SAXBuilder().build(file);
		Element root = document.getRootElement();
		Specification spec = new Specification(root.getAttributeValue("name"));
		for (Object o : root.getChildren("role")) {
			spec.roles.add(((Element) o).getAttributeValue("name"));
		}
		for (Object o : root.getChildren("scene")) {
			Element e = (Element) o;
			Scene scene = new Scene(e.getAttributeValue("name"), e.getAttributeValue("protocol"),
					"true".equals(e.getAttributeValue("start")));
			for (Object a : e.getChildren()) {
				Element arc = (Element) a;
				String millis = arc.getAttributeValue("millis");
				scene.arcs.add(new Arc(arc.getAttributeValue("from"), arc.getAttributeValue("to"),
						arc.getAttributeValue("particle"), arc.getAttributeValue("function"),
						millis == null ? 0 : Long.parseLong(millis), arc.getAttributeValue("role")));
			}
			spec.scenes.put(scene.name, scene);
		}
		for (Object o : root.getChildren("transition")) {
			Element e = (Element) o;
			Transition t = new Transition(e.getAttributeValue("name"), e.getAttributeValue("from"),
					e.getAttributeValue("to"));
			spec.transitions.put(t.name, t);
		}
		return spec;
	}

	public String getName() {
		return name;
	}

	public List<String> getRoles() {
		return roles;
	}

	public Map<String, Scene> getScenes() {
		return scenes;
	}

	public Map<String, Transition> getTransitions() {
		return transitions;
	}

	public void print(PrintStream out) {
		out.println("Institution " + name);
		out.println("  roles: " + roles);
		for (Scene scene : scenes.values()) {
			out.println("  scene " + scene.name + (scene.protocol == null ? "" : " (" + scene.protocol + ")")
					+ (scene.atStart ? ", open from the start" : ""));
			for (Arc arc : scene.arcs) {
				out.println("    " + arc);
			}
		}
		for (Transition t : transitions.values()) {
			out.println("  transition " + t.name + ": " + t.from + " -> " + t.to);
		}
	}
}
