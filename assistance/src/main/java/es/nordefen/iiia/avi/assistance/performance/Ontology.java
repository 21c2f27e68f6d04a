package es.nordefen.iiia.avi.assistance.performance;

import es.nordefen.iiia.eide.common.model.FunctionInstance;
import es.nordefen.iiia.eide.common.model.impl.FunctionInstanceImpl;

import java.util.List;

/**
 * Message function names and builders of the PS-Assistance dialogue.
 */
public class Ontology {
  /**
   * The 'close()' message function.
   */
  public static final String CLOSE = "close";
  /**
   * The 'comm(...)' message function.
   */
  public static final String COMM = "comm";
  /**
   * The 'par/2' message function.
   */
  public static final String PAR = "par";
  /**
   * The 'start()' message function.
   */
  public static final String START = "start";
  /**
   * The 'subs/2' message function.
   */
  public static final String SUBS = "subs";
  /**
   * The 'val/2' message function.
   */
  public static final String VAL = "val";

  /**
   * Builds the 'close()' message.
   *
   * @return The 'close()' message.
   */
  public static FunctionInstance buildClose() {
    // close() carries no arguments, and its receiver reads nothing but the name.
    return new FunctionInstanceImpl(CLOSE);
  }

  /**
   * Builds the 'comm(...)' message.
   *
   * @param feedback A comment.
   *
   * @return The 'comm(...)' message.
   */
  public static FunctionInstance buildComm(String feedback) {
    final FunctionInstance result = new FunctionInstanceImpl(COMM);
    // comm has exactly one argument, which AbstractPACommProtocolScenePerf reads back at index 0
    // as a String.
    result.addArgument(feedback);
    return result;
  }

  /**
   * Builds the 'par/2' 'request' message.
   *
   * @param scale A nominal scale of alternative options.
   * @param options The alternative options of the {@code scale}.
   *
   * @return The 'par/2' message.
   */
  public static FunctionInstance buildPar(String scale, List<String> options) {
    final FunctionInstance result = new FunctionInstanceImpl(PAR);
    // The argument order is the contract. Receivers read the scale at index 0 and cast index 1 to
    // List<String>, so swapping these lines breaks AbstractPAAssistanceProtocolScenePerf.
    result.addArgument(scale);
    result.addArgument(options);
    return result;
  }

  /**
   * Builds the 'start()' message.
   *
   * @return The 'start()' message.
   */
  public static FunctionInstance buildStart() {
    // start() carries no arguments, and its receiver reads nothing but the name.
    return new FunctionInstanceImpl(START);
  }

  /**
   * Builds the 'subs/2' message.
   *
   * @param scale A nominal scale of alternative options.
   * @param options The alternative options of the {@code scale}.
   *
   * @return The 'subs/2' message.
   */
  public static FunctionInstance buildSubs(String scale, List<String> options) {
    final FunctionInstance result = new FunctionInstanceImpl(SUBS);
    // The layout is the same as par. AbstractRtAgAssistanceProtocolScenePerf reads the scale at
    // index 0 and the options at index 1.
    result.addArgument(scale);
    result.addArgument(options);
    return result;
  }

  /**
   * Builds the 'val/2' message.
   *
   * @param scale A nominal scale of alternative options.
   * @param options The alternative options of the {@code scale}.
   *
   * @return The 'val/2' message.
   */
  public static FunctionInstance buildVal(String scale, List<String> options) {
    final FunctionInstance result = new FunctionInstanceImpl(VAL);
    // The layout is identical to subs. The receiver tells the two apart only by function name.
    result.addArgument(scale);
    result.addArgument(options);
    return result;
  }
}
