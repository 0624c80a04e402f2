package listeners;

/**
 * The travel assistance screens that list resources and policy items listen to their rows as
 * ActionItemClickListener does.
 */
public interface DaldaVexActionListener extends ActionItemClickListener {
}
