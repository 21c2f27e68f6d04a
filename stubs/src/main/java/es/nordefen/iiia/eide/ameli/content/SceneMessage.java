/*
 * Stand-in for the electronic-institution host platform, which cannot be had here.
 * It holds only the members the project calls.
 */
package es.nordefen.iiia.eide.ameli.content;

/**
 * A message said in a scene.
 */
public class SceneMessage {

	private final AgentAttribute sender;
	private final String particle;
	private final Object content;

	public SceneMessage(AgentAttribute sender, String particle, Object content) {
		this.sender = sender;
		this.particle = particle;
		this.content = content;
	}

	public AgentAttribute getSender() {
		return sender;
	}

	public String getParticle() {
		return particle;
	}

	public Object getContent() {
		return content;
	}

	public String toString() {
		return sender + " " + particle + " " + content;
	}
}
