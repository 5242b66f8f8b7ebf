-- Runs from the disk in place of the computer's own startup, leaving the user at the shell.
print("Recovery Disk: this computer's startup was skipped.")
print("Fix or remove /startup.lua, then reboot.")
