/*
 * Holds one shared object that always reports true. It is exposed both as a Callable<Boolean> and
 * as a ChangeLogsResult whose test returns true for any input. Both public constants refer to the
 * same instance, which implements both types, so the cast succeeds.
 */
package app.util.predicate;

import java.util.concurrent.Callable;

import app.changelog.ChangeLogsResult;

public abstract class Predicates {
  private static final AlwaysTruePredicate trueInstance = new AlwaysTruePredicate(Boolean.TRUE);

  public static final Callable<Boolean> CALLABLE_ALWAYS_TRUE = trueInstance;

  public static final ChangeLogsResult PREDICATE_ALWAYS_TRUE = (ChangeLogsResult) CALLABLE_ALWAYS_TRUE;

  private final static class AlwaysTruePredicate
      implements Callable<Boolean>, ChangeLogsResult {

    private final Boolean value;

    @Override
    public Boolean call() {
      return value;
    }

    AlwaysTruePredicate(Boolean value) {
      this.value = value;
    }

    @Override
    public boolean test(Object object) {
      return value;
    }
  }
}
