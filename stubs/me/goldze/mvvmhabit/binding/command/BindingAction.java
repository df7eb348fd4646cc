// Stand-in for MVVMHabit (JitPack only): an action a bound view runs.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
