/*
 * Package-private link in the inheritance chain that carries the sequence wrapper helpers up to
 * SequenceBase.
 */
package sequences;

abstract class SequenceHelpersBase extends SequenceWrapperKt{}
