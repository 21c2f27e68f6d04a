/*
 * Runs the PA's part of the Comm scene, whose handlers all end in leaving the scene. launched
 * returns at once because greenLight is set true, so it sends nothing on entry. said exits when
 * the scene is in END or W0 and throws for any other state, and an incoming Comm inform also
 * exits. exitScene lets the assistance task close this scene from outside. The task does this
 * after leaving the Assistance scene, using the instance it stored on the agent when it entered
 * Comm.
 */
package es.nordefen.iiia.avi.assistance.pa;

import es.nordefen.iiia.avi.assistance.performance.AbstractPACommProtocolScenePerf;
import es.nordefen.iiia.avi.assistance.performance.Ontology;
import es.nordefen.iiia.eide.ameli.content.AgentAttribute;
import es.nordefen.iiia.eide.ameli.content.SceneMessage;
import es.nordefen.iiia.eide.common.model.FunctionInstance;

public class PACommProtocolScenePerf extends
        AbstractPACommProtocolScenePerf {

    /** {@inheritDoc} */
    public void launched() {
        String currentState = getStatus().getState();
        boolean greenLight = true;
        // With greenLight true this return is always taken, so the state checks below are not
        // reached on launch.
        if (greenLight) return;
        if ("START".equals(currentState)) {
        	AgentAttribute receiver = (AgentAttribute) getStatus().getPlayers("PA")[0];
            String messageToSay = null;
            FunctionInstance sayContent = Ontology.buildComm(messageToSay);
            say("inform", receiver, sayContent);
        } else if ("W0".equals(currentState)) {
            int actionToDo = 1;
            switch(actionToDo) {
                case 1: // The agent decides to exit the scene.
                    this.exit();
                    break;
                case 2: // The agent sends an inform to the first player
                    AgentAttribute receiver = (AgentAttribute) getStatus().getPlayers()[0];
                    String contentToSay = null;
                    FunctionInstance sayContent = Ontology.buildComm(contentToSay);
                    say("inform", receiver, sayContent);
                    break;
                case 3: // The agent sends an inform to the first PA
                    receiver = (AgentAttribute) getStatus().getPlayers("PA")[0];
                    String messageToSay = null;
                    sayContent = Ontology.buildComm(messageToSay);
                    say("inform", receiver, sayContent);
                    break;
                default:
                    throw new IllegalStateException("Undefined agent action.");
            }
        } else {
            throw new IllegalStateException("The agent has entered in an unexpected state.");
        }
    }

    /** {@inheritDoc} */
    public void said(SceneMessage message) {
        String currentState  = getStatus().getState();
        // In END the scene is finished, so any message heard then just makes the agent exit.
        if ("END".equals(currentState)) {
            this.exit();
        } else if ("W0".equals(currentState)) {
            // With actionToDo fixed at 1 the switch always takes the exit branch; cases 2 and 3
            // would send a Comm inform with null content to the first player or the first PA.
            int actionToDo = 1;
            switch(actionToDo) {
                case 1: // The agent decides to exit the scene.
                    this.exit();
                    break;
                case 2: // The agent sends an inform to the first player
                    AgentAttribute receiver = (AgentAttribute) getStatus().getPlayers()[0];
                    String contentToSay = null;
                    FunctionInstance sayContent = Ontology.buildComm(contentToSay);
                    say("inform", receiver, sayContent);
                    break;
                case 3: // The agent sends an inform to the first PA
                    receiver = (AgentAttribute) getStatus().getPlayers("PA")[0];
                    String messageToSay = null;
                    sayContent = Ontology.buildComm(messageToSay);
                    say("inform", receiver, sayContent);
                    break;
                default:
                    throw new IllegalStateException("Undefined agent action.");
            }
        } else {
            // Any state besides END and W0, START included, raises IllegalStateException when a
            // message arrives.
            throw new IllegalStateException("The agent has entered in an unexpected state.");
        }
    }

    /** {@inheritDoc} */
    @Override
    public void receivedInformComm(AgentAttribute sender, String content) {
    	
        // As in said, the fixed value 1 means every received Comm inform ends with this agent
        // leaving the scene, whatever its content.
        int actionToDo = 1;
        switch(actionToDo) {
            case 1: // The agent decides to exit the scene.
                this.exit();
                break;
            case 2: // The agent sends an inform to the first player
                AgentAttribute receiver = (AgentAttribute) getStatus().getPlayers()[0];
                String contentToSay = null;
                FunctionInstance sayContent = Ontology.buildComm(contentToSay);
                say("inform", receiver, sayContent);
                break;
            case 3: // The agent sends an inform to the first PA
                receiver = (AgentAttribute) getStatus().getPlayers("PA")[0];
                String messageToSay = null;
                sayContent = Ontology.buildComm(messageToSay);
                say("inform", receiver, sayContent);
                break;
            default:
                throw new IllegalStateException("Undefined agent action.");
        }
    }

    /**
     * Called by the task's exitedAssistance through the agent's stored reference, so the PA leaves
     * Comm as soon as it has left Assistance. It relies on setCommunicationPerformance having run
     * in enteredComm first.
     */
    public void exitScene()
    {
    	this.exit();
    }
}
