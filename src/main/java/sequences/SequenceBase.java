/*
 * Public abstract class that exposes the static sequence helpers of its package-private
 * superclasses.
 */
package sequences;

public abstract class SequenceBase extends SequenceOperatorsKt{}
